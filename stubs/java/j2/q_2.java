// Stand-in for Gson's internal UnsafeAllocator variant over sun.misc.Unsafe (an anonymous class in the Gson jar,
// which the code names by its R8 name): allocates through Unsafe.allocateInstance.
package j2;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Method;

public final class q_2 extends UnsafeAllocator {
    private final Method allocateInstance;
    private final Object unsafe;

    public q_2(Method allocateInstance, Object unsafe) {
        this.allocateInstance = allocateInstance;
        this.unsafe = unsafe;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T newInstance(Class<T> c) throws Exception {
        return (T) allocateInstance.invoke(unsafe, c);
    }
}
