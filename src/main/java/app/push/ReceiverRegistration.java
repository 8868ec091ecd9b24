/*
 * Registers a receiver for a subclass-supplied IntentFilter, or tracks an operation that completes
 * when its last signal is removed. The constructor decides the role: register needs a ServiceOwner
 * owner, while completeSignal and isVisibilityCompatible need an Operation receiver and a Signal
 * owner.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;

import java.util.Set;

import app.dispatch.Operation;
import cancellation.Signal;
import kotlin.jvm.internal.Intrinsics;
import views.VisibilityUtil;

public abstract class ReceiverRegistration {
	public final Object owner;
	// The registered receiver, or the operation when built with a signal
	public Object receiver;

	public ReceiverRegistration(Operation operation, Signal signal) {
		this.receiver = operation;
		this.owner = signal;
	}

	public ReceiverRegistration(ServiceOwner ctx) {
		owner = ctx;
	}

	public final void register() {
		// Unregistering first keeps at most one registration live; a null or empty filter then
		// leaves nothing registered.
		unregisterReceiver();
		IntentFilter filter = createFilter();
		if (filter == null || filter.countActions() == 0) {
			return;
		}
		if (receiver == null) {
			receiver = new MultiReceiver(0, this);
		}
		((ServiceOwner) owner).context.registerReceiver((BroadcastReceiver) receiver, filter);
	}

	public final void unregisterReceiver() {
		if (receiver != null) {
			// An IllegalArgumentException, as thrown for a receiver that is not registered, is
			// ignored and the reference is still cleared.
			try {
				((ServiceOwner) owner).context.unregisterReceiver((BroadcastReceiver) receiver);
			} catch (IllegalArgumentException ignored) {
			}
			receiver = null;
		}
	}

	public final void completeSignal() {
		Operation operation = (Operation) receiver;
		Signal signal = (Signal) owner;
		Intrinsics.checkNotNullParameter(signal, "signal");
		Set signals = operation.signals;
		// Completion fires only when this removal empties the set; removing an absent signal
		// returns false, so a repeat call never completes again.
		if (signals.remove(signal) && signals.isEmpty()) {
			operation.complete();
		}
	}

	public abstract IntentFilter createFilter();

	public abstract int getFinalState();

	public abstract void handleEvent();

	public final boolean isVisibilityCompatible() {
		View view = ((Operation) receiver).fragment.view;
		Intrinsics.checkNotNullExpressionValue(view, "operation.fragment.mView");
		int visibility = VisibilityUtil.getVisibility(view);
		int finalState = ((Operation) receiver).finalState;
		// True when visibility equals the final state or neither is 2; for example 0 against 1
		// gives true, 2 against 0 gives false.
		return visibility == finalState || visibility != 2 && finalState != 2;
	}
}
