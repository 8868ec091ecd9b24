package cache;

import com.caltenex.ble.conn.bean.CRPSleepInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ring SDK's sleep parser (the SDK is not published). A sleep answer is
 * [day, segments...], each segment 5 bytes: stage (0 awake, 1 light, 2 deep, 3 REM), start minute
 * of the day (2 bytes) and length in minutes (2 bytes). The totals are summed from the segments.
 */
public final class SleepParser {
    private SleepParser() {
    }

    public static CRPSleepInfo parse(byte[] data) {
        CRPSleepInfo info = new CRPSleepInfo();
        List<CRPSleepInfo.DetailBean> details = new ArrayList<>();
        int[] byStage = new int[4];
        for (int pos = 1; data != null && pos + 4 < data.length; pos += 5) {
            int stage = data[pos] & 0xff;
            int start = ((data[pos + 2] & 0xff) << 8) | (data[pos + 1] & 0xff);
            int minutes = ((data[pos + 4] & 0xff) << 8) | (data[pos + 3] & 0xff);
            details.add(new CRPSleepInfo.DetailBean(stage, start, (start + minutes) % 1440, minutes));
            if (stage < byStage.length) {
                byStage[stage] += minutes;
            }
        }
        info.setAwakeTime(byStage[CRPSleepInfo.SLEEP_AWAKE]);
        info.setLightTime(byStage[CRPSleepInfo.SLEEP_LIGHT]);
        info.setDeepTime(byStage[CRPSleepInfo.SLEEP_DEEP]);
        info.setRemTime(byStage[CRPSleepInfo.SLEEP_REM]);
        info.setTotalTime(byStage[CRPSleepInfo.SLEEP_LIGHT] + byStage[CRPSleepInfo.SLEEP_DEEP] + byStage[CRPSleepInfo.SLEEP_REM]);
        info.setDetails(details);
        return info;
    }
}
