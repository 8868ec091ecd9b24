// Stand-in for androidx.webkit (AAR only) WebViewAssetLoader: answers WebView requests for
// http(s)://<domain>/<prefix>/... from the PathHandler registered for that prefix, e.g. the
// installed offline pack at https://appassets.androidplatform.net/offline/.
package androidx.webkit;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class WebViewAssetLoader {
    public static final String DEFAULT_DOMAIN = "appassets.androidplatform.net";
    private final List<PathMatcher> matchers;

    WebViewAssetLoader(List<PathMatcher> matchers) {
        this.matchers = matchers;
    }

    public interface PathHandler {
        WebResourceResponse handle(String path);
    }

    public WebResourceResponse shouldInterceptRequest(Uri url) {
        for (PathMatcher matcher : matchers) {
            String suffix = matcher.match(url);
            if (suffix == null) {
                continue;
            }
            WebResourceResponse response = matcher.handler.handle(suffix);
            if (response != null) {
                return response;
            }
        }
        return null;
    }

    static final class PathMatcher {
        final boolean httpEnabled;
        final String authority;
        final String path;
        final PathHandler handler;

        PathMatcher(String authority, String path, boolean httpEnabled, PathHandler handler) {
            if (path.isEmpty() || path.charAt(0) != '/' || !path.endsWith("/")) {
                throw new IllegalArgumentException("Path should start and end with a slash '/'");
            }
            this.authority = authority;
            this.path = path;
            this.httpEnabled = httpEnabled;
            this.handler = handler;
        }

        String match(Uri uri) {
            String scheme = uri.getScheme();
            boolean schemeOk = "https".equals(scheme) || (httpEnabled && "http".equals(scheme));
            String uriPath = uri.getPath();
            if (!schemeOk || !authority.equals(uri.getAuthority()) || uriPath == null || !uriPath.startsWith(path)) {
                return null;
            }
            return uriPath.substring(path.length());
        }
    }

    public static final class Builder {
        private boolean httpAllowed;
        private String domain = DEFAULT_DOMAIN;
        private final List<String> paths = new ArrayList<>();
        private final List<PathHandler> handlers = new ArrayList<>();

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setHttpAllowed(boolean httpAllowed) {
            this.httpAllowed = httpAllowed;
            return this;
        }

        public Builder addPathHandler(String path, PathHandler handler) {
            paths.add(path);
            handlers.add(handler);
            return this;
        }

        public WebViewAssetLoader build() {
            List<PathMatcher> matchers = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                matchers.add(new PathMatcher(domain, paths.get(i), httpAllowed, handlers.get(i)));
            }
            return new WebViewAssetLoader(matchers);
        }
    }

    public static final class InternalStoragePathHandler implements PathHandler {
        private final File directory;

        public InternalStoragePathHandler(Context context, File directory) {
            try {
                this.directory = directory.getCanonicalFile();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve the canonical path for the given directory: " + directory.getPath(), e);
            }
        }

        @Override
        public WebResourceResponse handle(String path) {
            try {
                File file = new File(directory, path).getCanonicalFile();
                if (!file.getPath().startsWith(directory.getPath() + File.separator) || !file.isFile()) {
                    return new WebResourceResponse(null, null, null);
                }
                return new WebResourceResponse(guessMimeType(file.getName()), null, new FileInputStream(file));
            } catch (IOException e) {
                return new WebResourceResponse(null, null, null);
            }
        }

        private static String guessMimeType(String name) {
            int dot = name.lastIndexOf('.');
            String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
            switch (extension) {
                case "js":
                case "mjs":
                    return "text/javascript";
                case "html":
                case "htm":
                    return "text/html";
                case "css":
                    return "text/css";
                case "json":
                    return "application/json";
                case "svg":
                    return "image/svg+xml";
                case "wasm":
                    return "application/wasm";
                default:
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    return mime == null ? "text/plain" : mime;
            }
        }
    }
}
