package androidx.lifecycle;

import cache.RecordCache;

/**
 * The ring SDK's paged record cache under the second name the dispatcher uses for it (R8 put it
 * here); the body is cache.RecordCache.
 */
public final class BytesValue extends RecordCache {

    public BytesValue(int type) {
        super(type);
    }
}
