/*
 * Turns an image-picker activity result into the Uri array that a pending WebView file-chooser
 * callback expects. The callback is taken from MainActivity and cleared before it is answered, so
 * each chooser request gets exactly one reply; with no pending callback the result is dropped. A
 * cancel, an empty pick or missing data each answer null.
 */
package app.ui.main;

import kotlin.collections.ArraysKt;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import app.permission.AppLog;

import com.weltevel.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 图片选择的 Activity Result 回调，把选中的 Uri 交给 WebView 的文件选择回调。
 */
public final class ImagePickResultHandler implements ActivityResultCallback {
    public final MainActivity activity;

    public ImagePickResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNull(activityResult);
        ValueCallback<Uri[]> cb = activity.fileChooserCallback;
        if (cb != null) {
            activity.fileChooserCallback = null;
            int resultCode = activityResult.getResultCode();
            if (resultCode != Activity.RESULT_OK) {
                AppLog.debug("MainActivity", "用户取消图片选择 resultCode=" + resultCode);
                cb.onReceiveValue(null);
                return;
            }
            Intent intent = activityResult.getData();
            ClipData clipData = intent != null ? intent.getClipData() : null;
            Uri[] uris = null;
            // Multi-select results arrive in ClipData, which takes priority; a single pick or an
            // empty ClipData falls back to the intent's data Uri.
            if (clipData == null || clipData.getItemCount() <= 0) {
                if (intent != null) {
                    Uri data = intent.getData();
                    if (data != null) {
                        uris = new Uri[]{data};
                    }
                }
            } else {
                int itemCount = clipData.getItemCount();
                // Example: three selected images give a three-element array in clip order; an item
                // without a Uri fails the null check below and throws.
                uris = new Uri[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    Intrinsics.checkNotNullExpressionValue(uri, "getUri(...)");
                    uris[i] = uri;
                }
            }
            // The WebView treats null as a cancelled chooser, so an empty pick is answered with
            // null rather than an empty array.
            if (uris == null || uris.length == 0) {
                AppLog.warning("MainActivity", "图片选择返回为空，主动取消 callback");
                cb.onReceiveValue(null);
            } else {
                AppLog.debug("MainActivity", "图片选择成功，uris=" + ArraysKt.toList(uris));
                cb.onReceiveValue(uris);
            }
        }
    }
}
