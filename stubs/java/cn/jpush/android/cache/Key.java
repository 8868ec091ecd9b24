package cn.jpush.android.cache;

/** Stand-in for the JPush SDK's typed preference key. */
public class Key<T> {
    public final String name;
    public final T defaultValue;
    public T value;

    public Key(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Key<T> set(T value) {
        this.value = value;
        return this;
    }

    public static Key<String> ThirdPush_ClearFlag() {
        return new Key<>("third_push_clear_flag", "");
    }
}
