package com.caltenex.ble.conn;

import com.caltenex.ble.conn.bean.CRPActivityReminderInfo;
import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPSettingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingDayGoalsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo;
import com.caltenex.ble.conn.bean.CRPUserInfo;
import com.caltenex.ble.conn.callback.CRPActivationStateCallback;
import com.caltenex.ble.conn.callback.CRPAlarmCallback;
import com.caltenex.ble.conn.callback.CRPBootLoaderCallback;
import com.caltenex.ble.conn.callback.CRPCalibrationCallback;
import com.caltenex.ble.conn.callback.CRPCalibrationStateCallback;
import com.caltenex.ble.conn.callback.CRPDeviceInfoCallback;
import com.caltenex.ble.conn.callback.CRPFirmwareHashCallback;
import com.caltenex.ble.conn.callback.CRPFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPGomoreLogCallback;
import com.caltenex.ble.conn.callback.CRPGomoreVersionCallback;
import com.caltenex.ble.conn.callback.CRPHardwareCheckCallback;
import com.caltenex.ble.conn.callback.CRPHeartRateAlertCallback;
import com.caltenex.ble.conn.callback.CRPMeasureStateCallback;
import com.caltenex.ble.conn.callback.CRPMessageCallback;
import com.caltenex.ble.conn.callback.CRPNewFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPOtaStateCallback;
import com.caltenex.ble.conn.callback.CRPRFPowerCallback;
import com.caltenex.ble.conn.callback.CRPReadBookModeCallback;
import com.caltenex.ble.conn.callback.CRPRemoteControlStateCallback;
import com.caltenex.ble.conn.callback.CRPRestartCountCallback;
import com.caltenex.ble.conn.callback.CRPSendCmdCountCallback;
import com.caltenex.ble.conn.callback.CRPSettingCallback;
import com.caltenex.ble.conn.callback.CRPShutDownCallback;
import com.caltenex.ble.conn.callback.CRPSosStateCallback;
import com.caltenex.ble.conn.callback.CRPVibrationLevelCallback;
import com.caltenex.ble.conn.listener.CRPActionDetailsListener;
import com.caltenex.ble.conn.listener.CRPActivityReminderListener;
import com.caltenex.ble.conn.listener.CRPBatteryListener;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPDeviceRssiListener;
import com.caltenex.ble.conn.listener.CRPDeviceVoltageListener;
import com.caltenex.ble.conn.listener.CRPDisplayListener;
import com.caltenex.ble.conn.listener.CRPGoalsListener;
import com.caltenex.ble.conn.listener.CRPGomoreListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPHrvChangeListener;
import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.listener.CRPPhysicalStrengthListener;
import com.caltenex.ble.conn.listener.CRPRemoteControlDetailsListener;
import com.caltenex.ble.conn.listener.CRPShutterListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPSleepStateListener;
import com.caltenex.ble.conn.listener.CRPStepsChangeListener;
import com.caltenex.ble.conn.listener.CRPStressChangeListener;
import com.caltenex.ble.conn.listener.CRPTempChangeListener;
import com.caltenex.ble.conn.listener.CRPTestListener;
import com.caltenex.ble.conn.listener.CRPThresholdChangeListener;
import com.caltenex.ble.conn.listener.CRPTrainingChangeListener;
import com.caltenex.ble.conn.listener.CRPUserIdBoundListener;
import com.caltenex.ble.conn.listener.CRPWearStateChangeListener;
import com.caltenex.ble.conn.type.CRPActivationState;
import com.caltenex.ble.conn.type.CRPDisplayFeature;
import com.caltenex.ble.conn.type.CRPFirmwareCheckType;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPOtaMcu;
import com.caltenex.ble.conn.type.CRPRFPower;
import com.caltenex.ble.conn.type.CRPReadBookMode;
import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.caltenex.ble.conn.type.CRPTrainingState;
import com.caltenex.ble.conn.type.CRPVibrationLevel;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPBleConnection (the SDK is not published): the commands an app
 * sends to a connected ring and the listeners it registers. The SDK's implementation is the repo's
 * app.ble.packet.BleConnectionImpl; the signatures are those it implements.
 */
public interface CRPBleConnection {

    void checkFirmwareVersion(CRPNewFirmwareVersionCallback callback, String packetType, CRPFirmwareCheckType quality);

    void startOta(CRPOtaMcu mcu, CRPOtaListener otaListener);

    void startOta(CRPOtaMcu mcu, File firmwareFile, CRPOtaListener otaListener);

    void reset();

    void queryDeviceInfo(CRPDeviceInfoCallback crpDeviceInfoCallback);

    void clearDeviceInfo(CRPDeviceInfoCallback crpDeviceInfoCallback);

    void sendDeviceInfo(String deviceId, String shortId, CRPDeviceInfoCallback crpDeviceInfoCallback);

    void disableTimingBloodOxygen();

    void enableTimingBloodOxygen(int i);

    void queryTimingBloodOxygenState();

    void enableSos(boolean z);

    void querySosState(CRPSosStateCallback crpSosStateCallback);

    void disableTimingHeartRate();

    void enableTimingHeartRate(int i);

    void queryTimingHeartRateState();

    void queryHeartRateAlert(CRPHeartRateAlertCallback crpHeartRateAlertCallback);

    void sendHeartRateAlert(boolean enable, byte alertHeartRate);

    void enableTimingHrv(int i);

    void disableTimingHrv();

    void queryTimingHrvState();

    void enableTimingStress(int i);

    void disableTimingStress();

    void queryTimingStressState();

    void enableTimingTemp();

    void disableTimingTemp();

    void queryTimingTempState();

    void queryBattery();

    void queryRealTimeBattery();

    void queryFirmwareVersion(CRPFirmwareVersionCallback crpFirmwareVersionCallback);

    void queryUserIdBound();

    void checkUserId(String str);

    void deleteUserId(String str);

    void removeBond();

    void queryFirmwareHash(CRPFirmwareHashCallback crpFirmwareHashCallback);

    void syncTime();

    void sendTrainingState(CRPTrainingState crpTrainingState, CRPTrainingGoalsInfo crpTrainingGoalsInfo);

    void sendDisplayFeature(List<CRPDisplayFeature> list);

    void querySupportDisplayFeature();

    void queryDisplayFeature();

    void queryActionDetails(CRPHistoryDay crpHistoryDay);

    void queryHistorySteps(CRPHistoryDay crpHistoryDay);

    void queryHistoryStepsDetails(CRPHistoryDay crpHistoryDay);

    void queryHistorySleep(CRPHistoryDay crpHistoryDay);

    void queryHistoryTimingHeartRate(CRPHistoryDay crpHistoryDay);

    void queryHistoryTimingBloodOxygen(CRPHistoryDay crpHistoryDay);

    void queryHistoryHeartRate();

    void queryHistoryBloodOxygen();

    void queryHistoryHrv();

    void queryHistoryTimingHrv(CRPHistoryDay crpHistoryDay);

    void queryHistoryTraining();

    void queryTraining(int i);

    void queryTrainingState();

    void querySupportTraining();

    void queryHistoryTemp(CRPHistoryDay crpHistoryDay);

    void sendGoalsComplete(byte b);

    void sendBindingReminder();

    void queryCurrentSteps();

    void queryHistoryDailyTraining();

    void queryHistoryTimingStress(CRPHistoryDay crpHistoryDay);

    void queryHistoryStress();

    void queryGomoreEUID();

    void querySavedGomoreKey();

    void querySupportGomore();

    void sendGomoreKey(String str);

    void startTraining(byte b, CRPTrainingGoalsInfo crpTrainingGoalsInfo);

    void calculateThreshold();

    void queryThreshold();

    void querySupportBloodOxygenType();

    void sendReadBookMode(CRPReadBookMode crpReadBookMode);

    void queryReadBookMode(CRPReadBookModeCallback crpReadBookModeCallback);

    void enabelShutter(boolean enabled);

    void queryShutterState();

    void querySupportMessageList(CRPMessageCallback crpMessageCallback);

    void startFindDevice();

    void stopFindDevice();

    void queryAutoLock();

    void queryRemoteControlDetails();

    void queryGomoreVersion(CRPGomoreVersionCallback crpGomoreVersionCallback);

    void queryGomoreLog(CRPGomoreLogCallback crpGomoreLogCallback);

    void sendTrainingGoalsComplete(byte b);

    void sendUserInfo(CRPUserInfo userInfo);

    void startSARCalibration(CRPCalibrationCallback crpCalibrationCallback);

    void querySARCalibrationState(CRPCalibrationStateCallback crpCalibrationStateCallback);

    void queryHardwareCheckResult();

    void queryOtaState(CRPOtaStateCallback crpOtaStateCallback);

    void queryBootLoaderState(CRPBootLoaderCallback crpBootLoaderCallback);

    void abortOta();

    void startMeasureBloodPressure();

    void stopMeasureBloodPressure();

    void startWearThreshold();

    void startAirThreshold();

    void queryMeasureState(CRPMeasureStateCallback crpMeasureStateCallback);

    void querySleepInfo(int i);

    void querySleepDetails(int i);

    void sendScreenResolution(int width, int height);

    void startLightLeakageCalibration(CRPCalibrationCallback crpCalibrationCallback);

    void querySleepChronotype();

    void sendRemoteControlType(CRPRemoteControlType crpRemoteControlType);

    void queryBrightness();

    void sendBrightness(byte brightness);

    void sendAutoLock(byte autoLock);

    void setPhysicalStrengthListener(CRPPhysicalStrengthListener listener);

    void queryCurrentPhysicalStrength();

    void queryDailyGoals();

    void sendDailyGoals(CRPDailyGoalsInfo crpDailyGoalsInfo);

    void sendTrainingDayGoals(CRPTrainingDayGoalsInfo crpTrainingDayGoalsInfo);

    void queryTrainingDayGoals();

    void setShutterListener(CRPShutterListener listener);

    void queryHistoryVoltage(CRPHistoryDay crpHistoryDay);

    void setVoltageListener(CRPDeviceVoltageListener listener);

    void sendSleepEnd();

    void queryTestWearState();

    void querySleepState();

    void setSleepStateListener(CRPSleepStateListener listener);

    void setWearStateChangeListener(CRPWearStateChangeListener listener);

    void queryHistorySleepList();

    void startMeasureHeartRate();

    void stopMeasureHeartRate();

    void startMeasureHrv();

    void stopMeasureHrv();

    void startMeasureStress();

    void stopMeasureStress();

    void startMeasureBloodOxygen();

    void stopMeasureBloodOxygen();

    void setTestListener(CRPTestListener listener);

    void sendMessage(byte messageType);

    void queryRestartCount(CRPRestartCountCallback crpRestartCountCallback);

    void querySendCmdCount(CRPSendCmdCountCallback crpSendCmdCountCallback);

    void queryTestSleepData();

    void queryFullDayPhysicalStrength(CRPHistoryDay crpHistoryDay);

    void queryDailyTraining(int i);

    void shutDown(CRPShutDownCallback crpShutDownCallback);

    void restart();

    void queryActivationState(CRPActivationStateCallback crpActivationStateCallback);

    void startActivation(CRPActivationState activationState, long productionTime);

    void resetActivation();

    void setDeviceRssiListener(CRPDeviceRssiListener crpDeviceRssiListener);

    void sendActivityReminder(CRPActivityReminderInfo activityReminderInfo);

    void queryActivityReminder();

    void readDeviceRssi();

    void setGoalsListener(CRPGoalsListener crpGoalsListener);

    void setActivityReminderListener(CRPActivityReminderListener crpActivityReminderListener);

    void sendSettingInfo(CRPSettingInfo crpSettingInfo);

    void querySettingInfo(CRPSettingCallback crpSettingCallback);

    void sendAlarm(CRPAlarmInfo alarmInfo);

    void queryAllAlarm(CRPAlarmCallback crpAlarmCallback);

    void deleteAllAlarm();

    void deleteAlarm(byte alarmId);

    void queryVibrationLevel(CRPVibrationLevelCallback callback);

    void sendVibrationLevel(CRPVibrationLevel vibrationLevel);

    void querySupportHardwareCheck(CRPHardwareCheckCallback crpHardwareCheckCallback);

    void querySupportTestList();

    void queryTestNotWornData();

    void startTest();

    void setActionDetailsListener(CRPActionDetailsListener crpActionDetailsListener);

    void setThresholdChangeListener(CRPThresholdChangeListener crpThresholdChangeListener);

    boolean connect();

    void setStepsChangeListener(CRPStepsChangeListener crpStepsChangeListener);

    void setBatteryListener(CRPBatteryListener crpBatteryListener);

    void setTempChangeListener(CRPTempChangeListener crpTempChangeListener);

    void queryRFPower(CRPRFPowerCallback crpRFPowerCallback);

    void sendRFPower(CRPRFPower crpRFPower);

    void setHeartRateChangeListener(CRPHeartRateChangeListener crpHeartRateChangeListener);

    void setStressChangeListener(CRPStressChangeListener crpStressChangeListener);

    void startMeasureTemp();

    void stopMeasureTemp();

    void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener crpBloodOxygenChangeListener);

    void setBloodPressureListener(CRPBloodPressureChangeListener crpBloodPressureChangeListener);

    void setTrainingListener(CRPTrainingChangeListener crpTrainingChangeListener);

    void setHrvChangeListener(CRPHrvChangeListener crpHrvChangeListener);

    void setConnectionStateListener(CRPBleConnectionStateListener crpBleConnectionStateListener);

    void close();

    void setRemoteControlDetailsListener(CRPRemoteControlDetailsListener crpRemoteControlDetailsListener);

    void setSleepChangeListener(CRPSleepChangeListener crpSleepChangeListener);

    void setUserIdBoundListener(CRPUserIdBoundListener crpUserIdBoundListener);

    void sendRemoteControlState(boolean testEnabled, CRPRemoteControlStateCallback crpRemoteControlStateCallback);

    void setDisplayListener(CRPDisplayListener crpDisplayListener);

    void setGomoreListener(CRPGomoreListener listener);
}
