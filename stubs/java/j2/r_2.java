// Stand-in for Gson's internal UnsafeAllocator variant over ObjectStreamClass (an anonymous class in the Gson
// jar, which the code names by its R8 name): newInstance(class, constructor id of Object).
package j2;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Method;

public final class r_2 extends UnsafeAllocator {
    private final Method newInstance;
    private final int constructorId;

    public r_2(Method newInstance, int constructorId) {
        this.newInstance = newInstance;
        this.constructorId = constructorId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T newInstance(Class<T> c) throws Exception {
        return (T) newInstance.invoke(null, c, constructorId);
    }
}
