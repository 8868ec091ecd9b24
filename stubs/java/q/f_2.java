// Stand-in for androidx.constraintlayout.core's Pools.SimplePool (constraintlayout is not served), under the R8
// name the code uses: a pool of at most maxPoolSize objects; the second argument is the merged class's kind.
package q;

public final class f_2 {
    public final Object[] pool;
    public final int kind;

    public f_2(int maxPoolSize, int kind) {
        this.pool = new Object[maxPoolSize];
        this.kind = kind;
    }
}
