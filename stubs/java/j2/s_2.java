// Stand-in for Gson's internal UnsafeAllocator variant over ObjectInputStream (an anonymous class in the Gson
// jar, which the code names by its R8 name): newInstance(class, Object.class).
package j2;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Method;

public final class s_2 extends UnsafeAllocator {
    private final Method newInstance;

    public s_2(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T newInstance(Class<T> c) throws Exception {
        return (T) newInstance.invoke(null, c, Object.class);
    }
}
