/*
 * Suspend lambda that receives a connection state and raises at most one low-battery alert per
 * tier through the shared HealthAlertChecker. create copies the emitted state into a fresh task,
 * and invoke runs invokeSuspend at once. The three notified flags live on the checker, so they
 * persist across emissions and across task instances. Tiers are checked from most severe down, and
 * firing a tier also marks every milder tier as notified. For example, a drop from 25 straight to
 * 4 sends only the critical alert, with no follow-up at 10 or 20.
 */
package app.ble;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.weidu.smartring.android.R;

/**
 * 设备电量阈值告警(低于 20% / 10% / 5%)。
 *
 * 每档位只提醒一次, 电量回到 20% 以上自动复位。
 */
public final class BatteryAlertTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object state;
    public final HealthAlertChecker notifier;

    public BatteryAlertTask(HealthAlertChecker checker, Continuation continuation) {
        super(2, continuation);
        this.notifier = checker;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        BatteryAlertTask task = new BatteryAlertTask(notifier, completion);
        task.state = value;
        return task;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Continuation p1 = (Continuation) completion;
        BatteryAlertTask created = (BatteryAlertTask) create((ConnectionState) value, p1);
        return created.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ConnectionState batteryState = (ConnectionState) this.state;
        // Any state that is not a ConnectedState sends nothing and leaves all flags as they were.
        if (!(batteryState instanceof ConnectedState)) {
            return Unit.INSTANCE;
        }
        int battery = ((ConnectedState) batteryState).battery;
        HealthAlertChecker checker = this.notifier;

        // The reset point is exactly 20. A reading of 20 clears the flags, while 19 already falls
        // into the mild tier, so a later drop below 20 alerts again.
        if (battery >= 20) {
            // 电量回升,复位所有档位
            checker.lowBatteryNotified = false;
            checker.lowBattery10Notified = false;
            checker.lowBattery5Notified = false;
        } else if (1 <= battery && battery < 5 && !checker.lowBattery5Notified) {
            checker.lowBattery5Notified = true;
            checker.lowBattery10Notified = true;
            checker.lowBatteryNotified = true;
            String alertTitle = checker.context.getString(R.string.alert_device_low_battery_title);
            String alertMessage = checker.context.getString(R.string.alert_device_low_battery_msg_critical);
            HealthAlertChecker.sendAlert(checker, "device_low_battery_5", alertTitle, alertMessage);
        } else if (1 <= battery && battery < 10 && !checker.lowBattery10Notified) {
            checker.lowBattery10Notified = true;
            checker.lowBatteryNotified = true;
            String alertTitle = checker.context.getString(R.string.alert_device_low_battery_title);
            String alertMessage = checker.context.getString(R.string.alert_device_low_battery_msg_urgent);
            HealthAlertChecker.sendAlert(checker, "device_low_battery_10", alertTitle, alertMessage);
        } else if (1 <= battery && battery < 20 && !checker.lowBatteryNotified) {
            checker.lowBatteryNotified = true;
            String alertTitle = checker.context.getString(R.string.alert_device_low_battery_title);
            String alertMessage = checker.context.getString(R.string.alert_device_low_battery_msg);
            // Each tier passes its own key string to sendAlert along with the localized title and
            // message.
            HealthAlertChecker.sendAlert(checker, "device_low_battery", alertTitle, alertMessage);
        }
        return Unit.INSTANCE;
    }
}
