package enumutil;

/** Stand-in for the values() of an enum that the build turned into ints: the values 1..count. */
public final class EnumValues {
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
