/*
 * IOException whose message can name a file, an optional second file and a reason. The
 * three-argument constructor builds that message through describe, while the one-argument form
 * keeps the message as given.
 */
package app.push2;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public class FileDetailException extends IOException {
    public FileDetailException(String message, File file, File other) {
        super(describe(message, file, other));
    }

    public FileDetailException(String message) {
        super(message);
    }

    /**
     * Joins the parts in order. For example, a, b and "exists" give "a -> b: exists". A null
     * source is rejected.
     */
    private static String describe(String reason, File source, File target) {
        Intrinsics.checkNotNullParameter(source, "file");
        StringBuilder sb = new StringBuilder(source.toString());
        if (target != null) {
            String suffix = " -> " + target;
            sb.append(suffix);
        }
        if (reason != null) {
            String detail = ": " + reason;
            sb.append(detail);
        }
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }
}
