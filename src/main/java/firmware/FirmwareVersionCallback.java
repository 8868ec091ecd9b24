/*
 * Handles the reply to a firmware version check. A String response is parsed into
 * FirmwareVersionInfo. When parsing succeeds with code 0, the version, file URL and MD5 go to
 * preferences, and the tp file URL, MD5 and offset follow when tp_bin is positive. The info is
 * then published through FirmwareState.config.latestVersion, and onNewVersion receives a
 * CRPFirmwareVersionInfo. An error callback, a non-String result, a failed parse or a nonzero code
 * all end in onLatestVersion.
 */
package firmware;

import android.content.SharedPreferences;

import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;
import com.caltenex.ble.conn.callback.CRPNewFirmwareVersionCallback;
import com.caltenex.ble.trans.ota.bean.FirmwareVersionInfo;
import com.caltenex.ble.util.BleLog;

import java.util.concurrent.atomic.AtomicReference;

import app.util.CommonUtils;
import config.FilterConfig;
import http.StringCallback;
import prefs.PreferenceHelper;
import reminder.ReminderParser;
import state.FirmwareState;

public final class FirmwareVersionCallback extends StringCallback {
    public final ReminderParser firmware;
    public final CRPNewFirmwareVersionCallback callback;

    public FirmwareVersionCallback(CRPNewFirmwareVersionCallback crpNewFirmwareVersionCallback) {
        this.firmware = FirmwareSupport.instance;
        this.callback = crpNewFirmwareVersionCallback;
    }

    @Override
    public final void onError(int code, String str) {
        BleLog.i("errorMessage: " + str);
        this.callback.onLatestVersion();
    }

    @Override
    public final void onSuccess(Object obj) {
        if (obj instanceof String) {
            String str = (String) obj;
            BleLog.i("response: " + str);
            FirmwareVersionInfo firmwareVersionInfo = (FirmwareVersionInfo) CommonUtils.fromJson(FirmwareVersionInfo.class, str);
            // A null parse result or any code other than 0 skips every write and falls through to
            // onLatestVersion.
            if (firmwareVersionInfo != null && firmwareVersionInfo.getCode() == 0) {
                // Only version, both logs, type and mcu reach the callback object; URL and MD5 are
                // kept in preferences alone.
                CRPFirmwareVersionInfo crpFirmwareVersionInfo = new CRPFirmwareVersionInfo(firmwareVersionInfo.getVersion(),
                        firmwareVersionInfo.getLog(), firmwareVersionInfo.getLog_en(), firmwareVersionInfo.getType(),
                        firmwareVersionInfo.getMcu());
                FilterConfig filterConfig = FirmwareState.config;
                PreferenceHelper preferences = PreferenceHelper.getInstance();
                preferences.putString("firmware_version", firmwareVersionInfo.getVersion());
                preferences.putString("firmware_file_url", firmwareVersionInfo.getUrl());
                preferences.putString("firmware_file_md5", firmwareVersionInfo.getMd5());
                // When tp_bin is zero or negative, the tp entries are not touched, so values
                // stored by an earlier check remain.
                if (firmwareVersionInfo.getTp_bin() > 0) {
                    preferences.putString("tp_file_url", firmwareVersionInfo.getTp_bin_path());
                    preferences.putString("tp_file_md5", firmwareVersionInfo.getTp_bin_md5());
                    final int tp_bin_offset = firmwareVersionInfo.getTp_bin_offset();
                    ((SharedPreferences.Editor) preferences.editor).putInt("tp_band_offset", tp_bin_offset);
                    ((SharedPreferences.Editor) preferences.editor).commit();
                }
                ((AtomicReference) filterConfig.latestVersion).set(firmwareVersionInfo);
                this.callback.onNewVersion(crpFirmwareVersionInfo);
                return;
            }
        }
        this.callback.onLatestVersion();
    }
}
