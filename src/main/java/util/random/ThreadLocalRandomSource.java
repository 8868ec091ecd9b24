/*
 * Kotlin Random backed by the calling thread's ThreadLocalRandom.
 */
package util.random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 基于 ThreadLocalRandom 的随机数来源
 */
public final class ThreadLocalRandomSource extends AbstractPlatformRandom {

    @Override
    public final Random getImpl() {
        // Fetched on every call, so each thread draws from its own generator rather than from one
        // shared instance.
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(threadLocalRandom, "current(...)");
        return threadLocalRandom;
    }
}
