package cn.jiguang.commons.util;

import java.util.Collection;
import java.util.Map;

/** Stand-in for JCommon's value check: non-null, and non-empty for strings, collections and maps. */
public final class ValueChecker {
    public static boolean isValid(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() > 0;
        }
        if (value instanceof Collection) {
            return !((Collection) value).isEmpty();
        }
        if (value instanceof Map) {
            return !((Map) value).isEmpty();
        }
        return true;
    }
}
