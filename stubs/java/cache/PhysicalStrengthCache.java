package cache;

import com.caltenex.ble.conn.bean.CRPPhysicalStrengthInfo;
import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Stand-in for the ring SDK's physical strength pages (the SDK is not published): four a day. */
public final class PhysicalStrengthCache {
    public static final HashMap<Integer, Object> pages = new HashMap<>();

    private PhysicalStrengthCache() {
    }

    /** Joins and drops the day's pages 0 to 3. */
    public static CRPPhysicalStrengthInfo build(byte day) {
        List<Float> values = new ArrayList<>();
        for (int index = 0; index <= 3; index++) {
            Object page = pages.remove(day * 10 + index);
            if (page != null) {
                for (Object value : (List<?>) page) {
                    values.add((Float) value);
                }
            }
        }
        return new CRPPhysicalStrengthInfo(CRPHistoryDay.getInstance(day), values);
    }
}
