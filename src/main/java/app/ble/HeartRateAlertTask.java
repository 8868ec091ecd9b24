/*
 * Suspend lambda that receives a heart-rate number and alerts when it is 130 or above, or between
 * 1 and 49. Unlike the battery task, it keeps no flags, so every qualifying reading raises another
 * alert. invoke discards what invokeSuspend returns and always yields Unit.
 */
package app.ble;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.weidu.smartring.android.R;

/**
 * 高心率（>= 130 次/分）/ 低心率（< 50 次/分）告警。
 */
public final class HeartRateAlertTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public int heartRate;
    public final HealthAlertChecker notifier;

    public HeartRateAlertTask(HealthAlertChecker checker, Continuation continuation) {
        super(2, continuation);
        this.notifier = checker;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        HeartRateAlertTask task = new HeartRateAlertTask(notifier, completion);
        // The value may be any Number; intValue truncates, so 129.9 becomes 129 and does not
        // alert.
        task.heartRate = ((Number) value).intValue();
        return task;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        int p0 = ((Number) value).intValue();
        Continuation p1 = (Continuation) completion;
        HeartRateAlertTask created = (HeartRateAlertTask) create(Integer.valueOf(p0), p1);
        Unit unit = Unit.INSTANCE;
        // The result is ignored; invoke returns the same Unit either way.
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        int hr = this.heartRate;
        HealthAlertChecker checker = this.notifier;

        // The bound is inclusive: 130 alerts as high, 129 does not.
        if (hr >= 130) {
            String alertTitle = checker.context.getString(R.string.alert_hr_high_title);
            // The reading is passed as the format argument of the short localized message.
            String alertMessage = checker.context.getString(R.string.alert_hr_high_msg_short, new Integer(hr));
            HealthAlertChecker.sendAlert(checker, "heart_rate_high", alertTitle, alertMessage);
        } else {
            // Readings of 0 or below raise nothing, as does 50..129.
            if (1 <= hr && hr < 50) {
                String alertTitle = checker.context.getString(R.string.alert_hr_low_title);
                String alertMessage = checker.context.getString(R.string.alert_hr_low_msg_short, new Integer(hr));
                HealthAlertChecker.sendAlert(checker, "heart_rate_low", alertTitle, alertMessage);
            }
        }
        return Unit.INSTANCE;
    }
}
