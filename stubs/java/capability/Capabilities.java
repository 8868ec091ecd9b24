package capability;

/** Stand-in for the vivo push client SDK's capability table: 0 for a supported capability bit, 1 otherwise. */
public class Capabilities {
    public int supported;

    public int query(int capability) {
        return (supported & capability) != 0 ? 0 : 1;
    }
}
