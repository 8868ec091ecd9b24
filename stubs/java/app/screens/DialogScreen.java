// Stand-in for androidx.fragment's DialogFragment internals (AAR only), under the name the code uses: its
// dialog and the listener told when it is dismissed (the fragment itself).
package app.screens;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public class DialogScreen extends DialogFragment {
    public DialogInterface.OnDismissListener dismissListener = this;
    public Dialog dialog;
}
