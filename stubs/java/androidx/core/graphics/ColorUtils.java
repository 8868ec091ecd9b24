package androidx.core.graphics;

import android.graphics.Color;

/** Stand-in for androidx.core ColorUtils: alpha replacement and source-over compositing. */
public final class ColorUtils {
    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }

    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int a = 0xFF - (((0xFF - bgAlpha) * (0xFF - fgAlpha)) / 0xFF);
        return Color.argb(a, composite(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, a),
                composite(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, a),
                composite(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, a));
    }

    private static int composite(int fgC, int fgA, int bgC, int bgA, int a) {
        if (a == 0) {
            return 0;
        }
        return ((0xFF * fgC * fgA) + (bgC * bgA * (0xFF - fgA))) / (a * 0xFF);
    }
}
