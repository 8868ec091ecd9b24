// Stand-in for androidx.fragment (AAR only) DialogFragment: a fragment shown in its own Dialog;
// dismissing the dialog removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private boolean cancelable = true;
    private boolean dismissed = true;
    private Dialog dialog;

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.add(this, tag);
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            onDismiss(dialog);
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        dialog = onCreateDialog(savedInstanceState);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        return LayoutInflater.from(dialog.getContext());
    }

    @Override
    public void onStart() {
        if (dialog != null) {
            if (getView() != null && getView().getParent() == null) {
                dialog.setContentView(getView());
            }
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        if (dialog != null) {
            Dialog old = dialog;
            dialog = null;
            old.setOnDismissListener(null);
            old.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (fragmentManager != null) {
            fragmentManager.remove(this);
        }
    }
}
