package util.random;

import runtime.RuntimeChecks;

import rng.RandomBase;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 基于 ThreadLocalRandom 的随机数来源
 */
public final class ThreadLocalRandomSource extends RandomBase {

    @Override
    public final Random createRandom() {
        // This is the calling thread's generator, so use the result only on that thread.
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        RuntimeChecks.checkValueNotNull(threadLocalRandom, "current(...)");
        return threadLocalRandom;
    }
}
