package app.ble.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.caltenex.ble.CRPBleClient;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryTrainingInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.bean.CRPStepsDetailsInfo;
import com.caltenex.ble.conn.bean.CRPStepsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo;
import com.caltenex.ble.conn.callback.CRPHeartRateAlertCallback;
import com.caltenex.ble.conn.callback.CRPSosStateCallback;
import com.caltenex.ble.conn.listener.CRPBatteryListener;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPShutterListener;
import com.caltenex.ble.conn.listener.CRPStepsChangeListener;
import com.caltenex.ble.conn.listener.CRPTrainingChangeListener;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPTrainingState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ringsim.SimRing;

/**
 * The SDK connection (BleConnectionImpl) against the simulated ring: what the app's jobs send
 * reaches the ring through the transport, and BlePacketDispatcher turns the ring's frames into
 * the listener calls the jobs wait for, with the values of the settings file.
 */
@RunWith(RobolectricTestRunner.class)
public class BleConnectionImplTest {
    private static final String RING = "C0:FF:EE:00:00:01";

    private final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
    private CRPBleConnection connection;
    private File settings;

    @Before
    public void connect() throws Exception {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(SimRing.DEFAULT_SETTINGS)) {
            props.load(in);
        }
        props.setProperty("battery", "63");
        props.setProperty("battery.voltage", "3900");
        props.setProperty("connect.ms", "0");
        props.setProperty("measure.seconds", "1");
        props.setProperty("steps", "1000, 7777");
        props.setProperty("stress.history.hours", "0");
        settings = File.createTempFile("ring", ".properties");
        try (FileOutputStream out = new FileOutputStream(settings)) {
            props.store(out, null);
        }
        System.setProperty(SimRing.SETTINGS_PROPERTY, settings.getPath());
        SimRing.reload();

        connection = CRPBleClient.create(RuntimeEnvironment.getApplication()).getBleDevice(RING).connect();
        connection.setConnectionStateListener(record(CRPBleConnectionStateListener.class));
        connection.setBatteryListener(record(CRPBatteryListener.class));
        connection.setHeartRateChangeListener(record(CRPHeartRateChangeListener.class));
        connection.setStepsChangeListener(record(CRPStepsChangeListener.class));
        connection.setSleepChangeListener(record(CRPSleepChangeListener.class));
        connection.setTrainingListener(record(CRPTrainingChangeListener.class));
        assertEquals(CRPBleConnectionStateListener.STATE_CONNECTING, await("onConnectionStateChange")[0]);
        assertEquals(CRPBleConnectionStateListener.STATE_CONNECTED, await("onConnectionStateChange")[0]);
        connection.syncTime();
    }

    @After
    public void cleanUp() {
        System.clearProperty(SimRing.SETTINGS_PROPERTY);
        SimRing.reload();
        settings.delete();
    }

    @Test
    public void batteryLevelOfTheSettingsIsReadAndReported() throws Exception {
        connection.queryBattery();
        assertEquals(63, await("onBattery")[0]);
        connection.queryRealTimeBattery();
        Object[] realTime = await("onRealTimeBattery");
        assertEquals(63, realTime[0]);
        assertEquals(3900, realTime[1]);
    }

    @Test
    public void timingHeartRatePagesAreJoinedIntoTheDay() throws Exception {
        connection.queryHistoryTimingHeartRate(CRPHistoryDay.YESTERDAY);
        CRPHeartRateInfo info = (CRPHeartRateInfo) await("onTimingHeartRate")[0];
        assertEquals(288, info.getHeartRateList().size());
        assertEquals(5, info.getTimeInterval());
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, -1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis(), info.getStartTime());
        // 00:00 is within the night (resting 58 +- 6), noon within the day (76 +- 6)
        int night = info.getHeartRateList().get(0);
        int noon = info.getHeartRateList().get(144);
        assertEquals(true, night >= 52 && night <= 64);
        assertEquals(true, noon >= 70 && noon <= 82);
    }

    @Test
    public void stepsAndSleepMatchTheDaysOfTheSettings() throws Exception {
        connection.queryCurrentSteps();
        CRPStepsInfo today = (CRPStepsInfo) await("onCurrentSteps")[0];
        assertEquals(1000, today.getSteps());
        assertEquals(700, today.getDistance());
        assertEquals(40, today.getCalories());

        connection.queryHistoryStepsDetails(CRPHistoryDay.YESTERDAY);
        CRPStepsDetailsInfo steps = (CRPStepsDetailsInfo) await("onHistoryStepsDetails")[0];
        assertEquals(48, steps.getStepsList().size());
        int sum = 0;
        for (int halfHour : steps.getStepsList()) {
            sum += halfHour;
        }
        assertEquals(7777, sum);
        assertEquals(0, (int) steps.getStepsList().get(2));

        connection.queryHistorySleep(CRPHistoryDay.YESTERDAY);
        Object[] sleep = await("onHistorySleepChange");
        assertEquals(CRPHistoryDay.YESTERDAY, sleep[0]);
        CRPSleepInfo info = (CRPSleepInfo) sleep[1];
        assertEquals(95, info.getDeepTime());
        assertEquals(230, info.getLightTime());
        assertEquals(85, info.getRemTime());
        assertEquals(20, info.getAwakeTime());
        assertEquals(410, info.getTotalTime());
    }

    @Test
    public void spotMeasurementAnswersUnlessStopped() throws Exception {
        connection.startMeasureHeartRate();
        connection.stopMeasureHeartRate();
        assertNull(poll("onHeartRate", 1500));
        connection.startMeasureHeartRate();
        assertEquals(72, await("onHeartRate")[0]);
    }

    @Test
    public void trainingRunsThroughItsStatesAndEndsInTheHistory() throws Exception {
        connection.startTraining((byte) 5, new CRPTrainingGoalsInfo(CRPGoalsType.NOT_GOALS, 0));
        assertEquals(CRPTrainingState.TRAINING, await("onTrainingState")[0]);
        connection.queryTrainingState();
        Object[] state = await("onTrainingState");
        assertEquals(5, state[0]);
        assertEquals(CRPTrainingState.TRAINING, state[1]);
        connection.sendTrainingState(CRPTrainingState.END, new CRPTrainingGoalsInfo(CRPGoalsType.NOT_GOALS, 0));
        assertEquals(CRPTrainingState.END, await("onTrainingState")[0]);

        connection.queryHistoryTraining();
        List<?> history = (List<?>) await("onHistoryTrainingChange")[0];
        assertEquals(3, history.size());
        // each record keeps its own type: 2 and 0 from the settings, then the one just ended
        assertEquals(2, ((CRPHistoryTrainingInfo) history.get(0)).getType());
        assertEquals(0, ((CRPHistoryTrainingInfo) history.get(1)).getType());
        assertEquals(5, ((CRPHistoryTrainingInfo) history.get(2)).getType());
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -1);
        start.set(Calendar.HOUR_OF_DAY, 7);
        start.set(Calendar.MINUTE, 10);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // the ring counts whole seconds from the time sync
        assertEquals(start.getTimeInMillis(), ((CRPHistoryTrainingInfo) history.get(0)).getStartTime(), 1000.0);
    }

    @Test
    public void settingsReachTheRingWithTheirValues() throws Exception {
        connection.enableSos(true);
        connection.querySosState(record(CRPSosStateCallback.class));
        assertEquals(true, await("onSosState")[0]);
        connection.enableSos(false);
        connection.querySosState(record(CRPSosStateCallback.class));
        assertEquals(false, await("onSosState")[0]);

        connection.sendHeartRateAlert(true, (byte) 150);
        connection.queryHeartRateAlert(record(CRPHeartRateAlertCallback.class));
        Object[] alert = await("onHeartRateAlert");
        assertEquals(true, alert[0]);
        assertEquals(150, alert[1]);

        connection.setShutterListener(record(CRPShutterListener.class));
        connection.enabelShutter(true);
        connection.queryShutterState();
        assertEquals(true, await("onShutterState")[0]);
    }

    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return type.getSimpleName();
                default:
                    calls.add(new Object[]{method.getName(), args});
                    return null;
            }
        });
    }

    private Object[] poll(String method, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        Object[] call;
        while ((call = calls.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
            if (call[0].equals(method)) {
                return (Object[]) call[1];
            }
        }
        return null;
    }

    private Object[] await(String method) throws InterruptedException {
        Object[] args = poll(method, 5000);
        assertNotNull("no " + method, args);
        return args;
    }
}
