/*
 * Eleven shared function objects, one per measurement action, that start or stop a measurement on
 * the BLE connection passed to them. The index fixed at construction selects the action. Indexes 0
 * to 5 start blood oxygen, blood pressure, heart rate, HRV, stress and temperature. Indexes 6 to
 * 10 stop blood oxygen, blood pressure, heart rate, HRV and stress. invoke casts its argument to
 * the connection type and hands it to runMeasure, which makes the one device call for that index.
 */
package app.bridge;

import com.caltenex.ble.conn.CRPBleConnection;

/**
 * Extends the Kotlin Lambda base with arity 1, so instances can be passed wherever a one-argument
 * function over the connection is expected.
 */
public final class MeasureCommand extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Instances hold nothing but their index, so each static object can be shared by any number of
     * callers.
     */
    public static final MeasureCommand startBloodOxygen = new MeasureCommand(0);
    public static final MeasureCommand startBloodPressure = new MeasureCommand(1);
    public static final MeasureCommand startHeartRate = new MeasureCommand(2);
    public static final MeasureCommand startHrv = new MeasureCommand(3);
    public static final MeasureCommand startStress = new MeasureCommand(4);
    public static final MeasureCommand startTemp = new MeasureCommand(5);
    public static final MeasureCommand stopBloodOxygen = new MeasureCommand(6);
    public static final MeasureCommand stopBloodPressure = new MeasureCommand(7);
    public static final MeasureCommand stopHeartRate = new MeasureCommand(8);
    public static final MeasureCommand stopHrv = new MeasureCommand(9);
    public static final MeasureCommand stopStress = new MeasureCommand(10);
    /**
     * The index is compared only in the switches below, and any value above 9 falls to the
     * stop-stress branch.
     */
    public final int index;

    public MeasureCommand(int i) {
        super(1);
        this.index = i;
    }

    /**
     * Each branch first rejects a null connection with the Kotlin null-parameter exception, naming
     * the receiver startMeasure or stopMeasure, before calling the device.
     */
    public final void runMeasure(CRPBleConnection cRPBleConnection) {
        switch (this.index) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cRPBleConnection, "$this$startMeasure");
                cRPBleConnection.startMeasureBloodOxygen();
                break;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cRPBleConnection, "$this$startMeasure");
                cRPBleConnection.startMeasureBloodPressure();
                break;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cRPBleConnection, "$this$startMeasure");
                cRPBleConnection.startMeasureHeartRate();
                break;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cRPBleConnection, "$this$startMeasure");
                cRPBleConnection.startMeasureHrv();
                break;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cRPBleConnection, "$this$startMeasure");
                cRPBleConnection.startMeasureStress();
                break;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cRPBleConnection, "$this$startMeasure");
                cRPBleConnection.startMeasureTemp();
                break;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cRPBleConnection, "$this$stopMeasure");
                cRPBleConnection.stopMeasureBloodOxygen();
                break;
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cRPBleConnection, "$this$stopMeasure");
                cRPBleConnection.stopMeasureBloodPressure();
                break;
            case 8:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cRPBleConnection, "$this$stopMeasure");
                cRPBleConnection.stopMeasureHeartRate();
                break;
            case 9:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cRPBleConnection, "$this$stopMeasure");
                cRPBleConnection.stopMeasureHrv();
                break;
            // Index 10 and any other unlisted value stop the stress measurement, so an index
            // outside 0 to 10 still issues a command.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cRPBleConnection, "$this$stopMeasure");
                cRPBleConnection.stopMeasureStress();
                break;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Every branch does the same thing: it routes to runMeasure, which selects the action by
        // index again, and the result is always Unit.
        switch (this.index) {
            case 0:
                // An argument that is not a connection fails here with a ClassCastException.
                runMeasure((CRPBleConnection) obj);
                return unit;
            case 1:
                runMeasure((CRPBleConnection) obj);
                return unit;
            case 2:
                runMeasure((CRPBleConnection) obj);
                return unit;
            case 3:
                runMeasure((CRPBleConnection) obj);
                return unit;
            case 4:
                runMeasure((CRPBleConnection) obj);
                return unit;
            case 5:
                runMeasure((CRPBleConnection) obj);
                return unit;
            case 6:
                runMeasure((CRPBleConnection) obj);
                return unit;
            case 7:
                runMeasure((CRPBleConnection) obj);
                return unit;
            case 8:
                runMeasure((CRPBleConnection) obj);
                return unit;
            case 9:
                runMeasure((CRPBleConnection) obj);
                return unit;
            default:
                runMeasure((CRPBleConnection) obj);
                return unit;
        }
    }
}
