/*
 * Dispatches broadcasts to one of several handlers chosen by kind, each casting target to its own
 * type: kind 0 forwards to a ReceiverRegistration, 1 feeds power, battery or storage intents into
 * a PowerState tracker, 2 publishes Bluetooth adapter state, 3 finishes a notification activity, 4
 * and 5 react to push ping-timer alarms, and any other kind resets the push fallback. Each branch
 * returns, so no case falls into the next.
 */
package app.push;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.xiaomi.mipush.sdk.NotificationClickedActivity;

import app.push2.ConnectStatsHelper;
import app.push2.HeartbeatManager;
import app.push2.IdleTrigger;
import app.push2.KeepAliveState;
import app.push2.NetworkCheckTask;
import app.push2.PushFallback;
import app.push2.PushUtils;
import app.push2.SharedConstants;
import app.push2.SocketHolder;

import app.permission.AppLog;
import app.ble.BluetoothStateMonitor;

import kotlin.jvm.internal.Intrinsics;
import pushlog.Logger2;

import stats.ConnectStats;

import logging.LogHolder;

import trackers.BatteryTags;
import trackers.PowerState;
import trackers.PowerTags;
import trackers.StorageTags;

import java.util.concurrent.atomic.AtomicReference;

public final class MultiReceiver extends BroadcastReceiver {
	/**
	 * Picks the onReceive branch and must match the runtime type of target.
	 */
	public final int kind;
	public final Object target;

	public MultiReceiver(int kind, Object target) {
		super();
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0:
				((ReceiverRegistration) target).handleEvent();
				return;
			case 1:
                {
                    Intrinsics.checkNotNullParameter(context, "context");
			        Intrinsics.checkNotNullParameter(intent, "intent");

			        PowerState tracker = (PowerState) target;
			        // The tracker's own mode picks which actions it understands: mode 0 power,
			        // mode 1 battery, anything else storage. Actions outside that set are logged
			        // but leave the tracker unchanged.
			        switch (tracker.mode) {
				        case 0:
					        {
						        String action = intent.getAction();
						        if (action == null)
							        return;
						        LogHolder.get().info(PowerTags.TAG, "Received ".concat(action));
						        switch (action) {
						            // Plugging in and charging both set true; unplugging and
						            // discharging both set false.
						            case Intent.ACTION_POWER_CONNECTED:
							            tracker.set(Boolean.TRUE);
							            break;
						            case Intent.ACTION_POWER_DISCONNECTED:
							            tracker.set(Boolean.FALSE);
							            break;
						            case BatteryManager.ACTION_CHARGING:
							            tracker.set(Boolean.TRUE);
							            break;
						            case BatteryManager.ACTION_DISCHARGING:
							            tracker.set(Boolean.FALSE);
							            break;
					            }
						        return;
					        }
				        case 1:
					        {
						        if (intent.getAction() == null)
                                    return;
							    LogHolder.get().info(BatteryTags.TAG, "Received " + intent.getAction());
						        String action = intent.getAction();
						        if (action == null)
							        return;
						        switch (action) {
							        // Low battery sets false and battery okay sets true.
							        case Intent.ACTION_BATTERY_LOW:
								        tracker.set(Boolean.FALSE);
								        return;
							        case Intent.ACTION_BATTERY_OKAY:
								        tracker.set(Boolean.TRUE);
								        return;
							        default:
								        return;
						        }
					        }
					    default:
					        {
						        if (intent.getAction() == null)
                                    return;
							    LogHolder.get().info(StorageTags.TAG, "Received " + intent.getAction());
						        String action = intent.getAction();
						        if (action == null)
							        return;
						        switch (action) {
							        case Intent.ACTION_DEVICE_STORAGE_LOW:
								        tracker.set(Boolean.FALSE);
								        return;
							        case Intent.ACTION_DEVICE_STORAGE_OK:
								        tracker.set(Boolean.TRUE);
								        return;
							        default:
								        return;
						        }
					        }
				    }
			    }
			case 2:
                Intrinsics.checkNotNullParameter(context, "context");
			    Intrinsics.checkNotNullParameter(intent, "intent");
				if (Intrinsics.areEqual(intent.getAction(), BluetoothAdapter.ACTION_STATE_CHANGED)) {
					// A missing state extra reads as BluetoothAdapter.ERROR, which is still pushed
					// to the monitor's state.
					final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
					AppLog.debug(
							"BluetoothStateMonitor",
							"bluetooth state changed → " + BluetoothStateMonitor.stateName(state)
					);
					((BluetoothStateMonitor) target).state.setValue(state);
				}
				return;
			case 3:
				Logger2.info("clicked activity finish by normal.");
				((NotificationClickedActivity) target).finish();
				return;
			case 4:
				try {
					// Runs only for the count-stat timer action while the helper's enabled flag is
					// set; the network check goes to a light executor and the alarm is scheduled
					// again, so the trigger repeats only while enabled.
					if (intent != null && context != null && "com.xiaomi.push.PING_TIMER_TASK_trigger_cnt_stat".equals(intent.getAction()) && ((ConnectStatsHelper) target).enabled
							.get()) {
						ConnectStats sharedLock = SharedConstants.sharedLock;
						PushUtils.executeLight("ConnectStatMonitor",
								new NetworkCheckTask(sharedLock, context, 1));
						((ConnectStatsHelper) target).scheduleAlarm(context);
					}
				} catch (Throwable e) {
					// Any Throwable from the check or scheduling is logged here instead of
					// escaping onReceive.
					Logger2.warning("ConnectStatsHelper", "Failed to trigger connect stat alarm: " + e.getMessage());
				}
				return;
			case 5:
				if (intent != null && "com.xiaomi.push.PING_TIMER_TASK_trigger_md_ka".equals(intent.getAction())) {
					Logger2.debug("HwKaMgr", "[IdleState] trigger task running.");
					SocketHolder manager = (HeartbeatManager) target;
					AtomicReference ref = (AtomicReference) KeepAliveState.INSTANCE.ref;
					// The idle trigger is submitted only while the shared keep-alive reference
					// currently holds a HeartbeatManager; otherwise the alarm is ignored.
					if (HeartbeatManager.class.isInstance(ref.get())) {
						manager.submit(new IdleTrigger(1), "intervalTrigger");
					}
				}
				return;
			default:
				// The reset happens for every broadcast this kind receives, without checking the
				// action.
				PushFallback.reset();
				return;
		}
	 }
}
