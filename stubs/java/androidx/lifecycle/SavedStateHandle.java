// Stand-in for androidx.lifecycle:lifecycle-viewmodel-savedstate (AAR only) SavedStateHandle: a
// key-value map a ViewModel keeps across recreation.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public final class SavedStateHandle {
    private final Map<String, Object> regular = new HashMap<>();

    public boolean contains(String key) {
        return regular.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) regular.get(key);
    }

    public <T> void set(String key, T value) {
        regular.put(key, value);
    }
}
