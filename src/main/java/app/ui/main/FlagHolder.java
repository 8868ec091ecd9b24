package app.ui.main;

/**
 * 在多个线程之间共享的可变布尔标志，{@code volatile} 保证写入对其他线程立即可见。
 */
public final class FlagHolder {

    /**
     * Only a single read or write is atomic; a check-then-set sequence on this field is not.
     */
    public volatile boolean running;
}
