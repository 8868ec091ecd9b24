package vivoclient;

/** Stand-in for the vivo push client SDK's push state listener. */
public interface StateListener {
    void onStateChanged(int state);
}
