// Stand-in for Gson's internal UnsafeAllocator used when the runtime offers no allocator (an anonymous class in
// the Gson jar, which the code names by its R8 name): it refuses every class.
package j2;

import com.google.gson.internal.UnsafeAllocator;

public final class t_2 extends UnsafeAllocator {
    @Override
    public <T> T newInstance(Class<T> c) {
        throw new UnsupportedOperationException("Cannot allocate " + c);
    }
}
