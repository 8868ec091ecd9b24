/*
 * Asks the backend whether a newer app build exists, keeps the parsed answer in updateInfo, and
 * turns that cached answer into a flat JSON status. fetchUpdateInfo does the blocking HTTP call
 * and the parse; UpdateCheckCoroutine calls it and stores the result here, while buildStatusJson
 * only reads whatever was last stored. openExternalUrl hands a link to whichever app handles it.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.permission.AppLog;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import parsing.UpdateInfoParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用内升级检查器
 *
 *  - 调用 {@code /api/v1/app/update-check} 拉取最新版本信息并缓存
 *  - 将缓存结果转成简单 JSON
 *  - 用外部应用打开链接
 */
public final class AppUpdateChecker {

	/**
	 * The backend's base address. The system property playring.api.base_url points it elsewhere.
	 */
	public static String baseUrl() {
		return System.getProperty("playring.api.base_url", "https://api.service.example");
	}
	
	/**
	 * Shared by every check: a connect may take up to 5 seconds and a read up to 10, after which
	 * fetchUpdateInfo throws instead of hanging.
	 */
	public static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
		.connectTimeout(5, TimeUnit.SECONDS)
		.readTimeout(10, TimeUnit.SECONDS)
		.build();
	
	public final Context context;
	
	public final CoroutineScope scope;

	/**
	 * Null until a check stores a result, and reset to null when a check throws; volatile so
	 * readers on other threads see the latest write.
	 */
	public volatile UpdateInfo updateInfo;
    
	public final AtomicBoolean checkStarted;
	
	public AppUpdateChecker(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		this.context = context;
		this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
		this.checkStarted = new AtomicBoolean(false);
	}
	
    /**
     * Before any result is stored this returns only {"ready": false}. Otherwise every field is
     * copied plus ready=true, but a null string field such as download_url drops its key, since
     * org.json's put removes the mapping for a null value.
     */
    public final JSONObject buildStatusJson() throws JSONException {
	UpdateInfo info = this.updateInfo;
	if (info == null)
	{
		JSONObject json = new JSONObject();
		json.put("ready", false);
		return json;
	}
	JSONObject json = new JSONObject();
	json.put("has_update", info.hasUpdate);
	json.put("force_update", info.forceUpdate);
	json.put("latest_version_code", info.latestVersionCode);
	json.put("latest_version_name", info.latestVersionName);
	json.put("min_supported_version_code", info.minSupportedVersionCode);
	json.put("download_url", info.downloadUrl);
	json.put("apk_sha256", info.apkSha256);
	json.put("apk_size_bytes", info.apkSizeBytes);
	json.put("title", info.title);
	json.put("changelog", info.changelog);
	json.put("released_at", info.releasedAt);
	json.put("ready", true);
	return json;
    }
	
	/**
	 * Sends a GET to the update-check path with fixed platform, channel and version query
	 * parameters plus the package name, blocking the calling thread. Returns null for an
	 * unparsable base URL, a non-2xx status, a body whose code is not 0, or a body lacking a data
	 * object; transport and JSON errors propagate.
	 */
	public static final UpdateInfo fetchUpdateInfo(AppUpdateChecker checker) throws IOException, JSONException {
        char c = '/';
        // Trailing slashes are stripped so a base ending in '/' does not produce '//api'.
        String base = StringsKt.trimEnd(baseUrl(), new char[]{c});
        HttpUrl url = HttpUrl.Companion.parse(base + "/api/v1/app/update-check");
		if (url == null)
		{
			return null;
		}
        HttpUrl.Builder builder = url.newBuilder();
        if (builder == null)
        {
            return null;
        }
        HttpUrl.Builder builderPlatform = builder.addQueryParameter("platform", "android");
		if (builderPlatform == null) {
			return null;
		}

        HttpUrl.Builder builderPkg = builderPlatform.addQueryParameter("package_name", checker.context.getPackageName());
		if (builderPkg == null) {
			return null;
		}

		HttpUrl.Builder builderChannel = builderPkg.addQueryParameter("channel", "offline");
		if (builderChannel == null) {
			return null;
		}

		HttpUrl.Builder builderCode = builderChannel.addQueryParameter("version_code", "3004010");
		if (builderCode == null) {
			return null;
		}

		HttpUrl.Builder builderName = builderCode.addQueryParameter("version_name", "3.4.10");
		if (builderName == null) {
			return null;
		}

		HttpUrl finalUrl = builderName.build();
		if (finalUrl == null) {
			return null;
		}

			Request request = new Request.Builder().url(finalUrl).get().build();

			Response response = AppUpdateChecker.HTTP_CLIENT.newCall(request).execute();

			UpdateInfo info = null;
			try
			{
				if (!response.isSuccessful()) {
					AppLog.warning("AppUpdateChecker", "update-check http " + response.code());
				} else {
					ResponseBody body = response.body();

					String string = null;

					if (body == null) {
						string = null;
					} else {
						string = body.string();
					}

					// An absent body becomes an empty string, which the JSONObject constructor
					// rejects with a JSONException.
					String json = string == null ? "" : string;


					JSONObject root = new JSONObject(json);

					// A missing code reads as -1, so a reply without one is logged as an API
					// error.
					int code = root.optInt("code", -1);
					if (code != 0) {
						AppLog.warning("AppUpdateChecker", "update-check api code=" + code + " message=" + root.optString("message"));
					} else {
						JSONObject data = root.optJSONObject("data");
						if (data != null) {
							info = UpdateInfoParser.parse(data);
						}
					}
				}
			}
			catch (Throwable t) {
				// 出错时关闭响应并保留原异常
				try {
					throw t;
				} finally {
					// Closes the response with the failure attached, so an error during close
					// cannot hide it.
					CloseableKt.closeFinally(response, t);
				}
			}
			CloseableKt.closeFinally(response, null);
			return info;
    }

	/**
	 * Blank input, empty or whitespace only, returns false without starting anything. Otherwise
	 * true means the VIEW activity started, and a failed start is logged and gives false.
	 */
	public final boolean openExternalUrl(String url) {
		Intrinsics.checkNotNullParameter(url, "url");
		boolean blank = StringsKt.isBlank(url);
		boolean opened = false;
		if (blank) {
			return false;
		}
		try {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			// FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(intent);
			opened = true;
		} catch (Exception exc) {
			AppLog.error("AppUpdateChecker", "openExternalUrl failed: ".concat(url), exc);
		}
		return opened;
	}
}
