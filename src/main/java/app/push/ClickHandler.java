/*
 * Routes a click to one of four behaviours chosen by kind, with target cast to the type that
 * behaviour needs: kind 0 forwards dialog button clicks as messages, kind 1 collapses the
 * toolbar's expanded action view, kind 2 cancels a cancelable dialog on an outside touch, and any
 * other kind flips a calendar between selector modes. The kind and target pair is fixed at
 * construction, so a mismatched pair fails only as a ClassCastException on click.
 */
package app.push;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.MaterialCalendar;

import app.dispatch.ExpandableMenuItem;
import menus.MenuHolder;
import dialogs.CancelableDialog;

public final class ClickHandler implements View.OnClickListener {
	/**
	 * Selects the branch in onClick; every value other than 0, 1 and 2 takes the calendar branch.
	 */
	public final int kind;
	public final Object target;

	public ClickHandler(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
    public final void onClick(View view) {
		Object target = this.target;
		switch (kind) {
			case 0:
                {
                    DialogController controller = (DialogController) target;
                    Message msg = null;

                    // Message.obtain copies the stored message, so the template stays reusable on
                    // later clicks; a button without a message sends nothing here.
                    if (view == controller.positiveButton && controller.positiveMessage != null) {
                        msg = Message.obtain(controller.positiveMessage);
                    } else if (view == controller.negativeButton && controller.negativeMessage != null) {
                        msg = Message.obtain(controller.negativeMessage);
                    } else if (view == controller.neutralButton && controller.neutralMessage != null) {
                        msg = Message.obtain(controller.neutralMessage);
                    }

                    if (msg != null) {
                        msg.sendToTarget();
                    }

                    // Afterwards the handler always gets message 1 with the dialog
                    controller.handler.obtainMessage(
                            1, controller.dialog).sendToTarget();
                    return;
                }

			case 1:
                // The toolbar's holder and its item may each be null, and then the click does
                // nothing.
                MenuHolder holder = ((Toolbar) target).L;
                ExpandableMenuItem item = null;
                if (holder != null) {
                    item = holder.item;
                }
                if (item != null) {
                    item.collapseActionView();
                }
                return;
			case 2:
                {
                    CancelableDialog dialog = (CancelableDialog) target;
                    if (dialog.cancelable && dialog.isShowing()) {
                        // The outside-touch theme attribute is read only on the first such click
                        // and cached; it counts as true when the theme leaves it unset.
                        if (!dialog.touchAttrLoaded) {
                            TypedArray typedArray = dialog.getContext().obtainStyledAttributes(
                                    new int[] { android.R.attr.windowCloseOnTouchOutside });
                            dialog.cancelOnTouch = typedArray.getBoolean(0, true);
                            typedArray.recycle();
                            dialog.touchAttrLoaded = true;
                        }
                        if (dialog.cancelOnTouch) {
                            dialog.cancel();
                        }
                    }
                    return;
                }
			default:
				{
					// Toggles the calendar between modes 1 and 2
					MaterialCalendar calendar = (MaterialCalendar) target;
					int mode = calendar.selectorMode;
					if (mode == 2) {
						calendar.setSelector(1);
					} else if (mode == 1) {
						calendar.setSelector(2);
					}
					return;
				}
		}
	}
}
