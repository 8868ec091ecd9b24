/*
 * Every instance gets the shared immutable empty set as schemes, so adding to it throws
 * UnsupportedOperationException; only the insertion-ordered entries map can change.
 */
package fragment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 片段注册表
 *
 * 持有一个集合和一个有序 Map；默认实例的集合为空集。
 */
public final class FragmentRegistry {

    public static final FragmentRegistry instance = new FragmentRegistry();

    public final Set schemes;
    public final LinkedHashMap entries;

    public FragmentRegistry() {
        Set empty = Collections.emptySet();
        this.schemes = empty;
        entries = new LinkedHashMap<>();
    }

}
