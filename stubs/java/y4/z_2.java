// Stand-in for androidx.core.util.Preconditions (androidx.core is served only as an AAR), under the R8 name the
// code uses: f(message, condition) = checkArgument(condition, message).
package y4;

public final class z_2 {
    private z_2() {
    }

    public static void f(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
