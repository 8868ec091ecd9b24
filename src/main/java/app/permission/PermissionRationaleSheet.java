/*
 * Bottom sheet that explains why permissions are needed before the system prompt appears. Title,
 * purpose and labels come from the fragment arguments. The PermissionRequest is set directly on a
 * field by showRationale and is not saved in the bundle, so a recreated sheet has a null request
 * and its buttons then only dismiss. RationaleClickListener sets resultDelivered before
 * dismissing, so onDismiss runs the decline callback only when the sheet closes some other way.
 * onDestroyView drops the request reference.
 */
package app.permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.weidu.smartring.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class PermissionRationaleSheet extends BottomSheetDialogFragment {

    public PermissionRequest request;
    public boolean resultDelivered;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Bundle arguments = getArguments();
        if (arguments == null) {
            // showRationale always sets arguments, so reaching this means the sheet was shown some
            // other way.
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        ((TextView) view.findViewById(R.id.titleText)).setText(arguments.getString("title"));
        ((TextView) view.findViewById(R.id.purposeText)).setText(arguments.getString("purpose"));
        // Without labels the permissions text becomes empty instead of failing.
        ArrayList<String> arrayList = arguments.getStringArrayList("permission_labels");
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        ((TextView) view.findViewById(R.id.permissionsText)).setText(CollectionsKt.joinToString(arrayList, "、", "", "", -1, "...", null));
        ((MaterialButton) view.findViewById(R.id.confirmButton)).setOnClickListener(new RationaleClickListener(this, 0));
        ((MaterialButton) view.findViewById(R.id.cancelButton)).setOnClickListener(new RationaleClickListener(this, 1));
        ((ImageButton) view.findViewById(R.id.closeButton)).setOnClickListener(new RationaleClickListener(this, 2));
    }

    // Closing the sheet without a button choice counts as declining.
    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Every button sets resultDelivered before dismiss, so this branch runs only for other
        // dismissals. This keeps the callback from running twice.
        if (!resultDelivered) {
            PermissionRequest request = this.request;
            if (request != null) {
                request.callback.invoke();
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A non-cancelable fragment ignores the back press and outside touches, so the sheet
        // closes only through its buttons or a dismiss call.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.sheet_permission_rationale, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this, a dismissal finds request null and runs no callback, and the sheet stops
        // holding the launcher.
        this.request = null;
    }
}
