// Stand-in for appcompat's AlertController (AAR only), under the name the code uses: the dialog's three
// buttons, the messages each sends when clicked, and the handler that dismisses the dialog.
package app.push;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class DialogController {
    public final DialogInterface dialog;
    public final Handler handler;
    public View positiveButton;
    public View negativeButton;
    public View neutralButton;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;

    public DialogController(DialogInterface dialog) {
        this.dialog = dialog;
        this.handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                ((DialogInterface) msg.obj).dismiss();
            }
            return true;
        });
    }
}
