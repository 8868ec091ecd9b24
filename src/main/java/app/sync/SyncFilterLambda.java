/*
 * Holds one callback object whose job is picked by kind. Kinds 1 to 3 run runSyncStep on a
 * JsonObject and return whether the document changed: kind 1 records a key in history metadata,
 * kind 2 merges fresh samples, and kind 3 (with any other kind that reaches that branch) removes
 * samples by key. Other kinds go through invoke(Throwable), which passes a stored element to an
 * undelivered-element handler and reports any failure through the coroutine context. Which field
 * holds the cache, key, collection or handler depends on the constructor used.
 */
package app.sync;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.BufferedChannelKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.UndeliveredElementException;
import kotlin.Unit;
import com.google.gson.JsonObject;
import kotlin.jvm.functions.Function1;
import app.health.sync.HealthDataCache;
import app.health.sync.TimedIntSample;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.selects.SelectInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * One callback whose behaviour is chosen by kind: 1 to 3 edit a JsonObject, and others run a
 * callback on failure. What payload, key and store hold depends on the constructor used.
 */
public final class SyncFilterLambda extends Lambda implements Function1 {
    public final int kind;
    public final Object payload;
    public final Object key;
    public final Object store;

    /**
     * Kind is fixed at 1. The cache goes in payload and the device key target in store, the
     * reverse of the next constructor.
     */
    public SyncFilterLambda(HealthDataCache dataCache, String key, String target) {
        super(1);
        this.kind = 1;
        this.payload = dataCache;
        this.key = key;
        this.store = target;
    }

    /**
     * For kind 2, existing is the list of fresh samples to add; for kind 3 it is read as a
     * LinkedHashSet of sample keys to drop.
     */
    public SyncFilterLambda(HealthDataCache dataCache, String key, Collection existing, int kind) {
        super(1);
        this.kind = kind;
        this.store = dataCache;
        this.key = key;
        this.payload = existing;
    }

    /**
     * Used by the callback kinds: key must be a Function1 handler, store is the element passed to
     * it, and payload is a CoroutineContext.
     */
    public SyncFilterLambda(Object caller, Object callee, Object args, int kind) {
        super(1);
        this.kind = kind;
        this.key = caller;
        this.store = callee;
        this.payload = args;
    }

    public final void invoke(Throwable throwable) {
        Object p1 = this.store;
        Object p2 = this.payload;
        Object obj = this.key;
        switch (this.kind) {
            case 4:
                if (obj != BufferedChannelKt.getCHANNEL_CLOSED()) {
                    BufferedChannel state = (BufferedChannel) p1;
                    Function1 continuation = state.onUndeliveredElement;
                    ((SelectInstance) p2).getContext();
                    throw null;
                }
                return;
            default:
                // The handler runs on the stored element. Any exception it throws comes back
                // wrapped instead of propagating, and is then reported through the context's
                // exception-handling path.
                Function1 caller2 = (Function1) obj;
                CoroutineContext job = (CoroutineContext) p2;
                UndeliveredElementException failure = OnUndeliveredElementKt.callUndeliveredElementCatchingException(caller2, p1, null);
                if (failure != null) {
                    CoroutineExceptionHandlerKt.handleCoroutineException(job, failure);
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object arg) {
        Object result = Unit.INSTANCE;
        // Kinds 1 to 3 return runSyncStep's Boolean; every other kind returns Unit after running
        // the failure callback.
        switch (this.kind) {
            case 4:
                this.invoke((Throwable) arg);
                return result;
            case 1:
                return this.runSyncStep((JsonObject) arg);
            case 2:
                return this.runSyncStep((JsonObject) arg);
            case 3:
                return this.runSyncStep((JsonObject) arg);
            default:
                this.invoke((Throwable) arg);
                return result;
        }
    }

    public final Boolean runSyncStep(JsonObject data) {
        Object payload = this.payload;
        Object key = this.key;
        Object store = this.store;
        switch (this.kind) {
            case 1: {
                // Marks the key as done under "history_done"; false if it was already there.
                Intrinsics.checkNotNullParameter(data, "data");
                HealthDataCache sync = (HealthDataCache) payload;
                sync.getClass();
                // The first call for a key returns true and stamps both its completion time and
                // last_query_at. A repeat call returns false before any timestamp is written, so
                // last_query_at is not refreshed.
                JsonObject child = HealthDataCache.getOrCreateMeta(data);
                JsonObject history = child.getAsJsonObject("history_done");
                if (history == null) {
                    history = new JsonObject();
                    child.add("history_done", history);
                }
                if (history.has((String) key)) {
                    return Boolean.FALSE;
                }
                // device_key is written only once, so a later call with a different target keeps
                // the first value.
                if (!child.has("device_key")) {
                    child.addProperty("device_key", (String) store);
                }
                history.addProperty((String) key, sync.nowTimestamp());
                child.addProperty("last_query_at", sync.nowTimestamp());
                return Boolean.TRUE;
            }
            case 2: {
                // Adds new samples not yet stored, keyed by sample key; true if anything changed.
                Intrinsics.checkNotNullParameter(data, "data");

                HealthDataCache sync = (HealthDataCache) store;
                String preserveOrder = (String) key;
                sync.getClass();
                List existing = HealthDataCache.readSamples(data, preserveOrder);
                List merged = HealthDataCache.dedupeByKey(existing);
                LinkedHashMap indexByTime = new LinkedHashMap();
                for (Object element : merged) {
                    TimedIntSample sample = (TimedIntSample) element;
                    indexByTime.putIfAbsent(HealthDataCache.sampleKey(sample), sample);
                }
                // This is the size after the stored samples only; if adding the fresh ones leaves
                // it unchanged, none had a new key.
                int expectedSize = indexByTime.size();

                for (Object fresh : (List) payload) {
                    TimedIntSample s2 = (TimedIntSample) fresh;
                    indexByTime.putIfAbsent(HealthDataCache.sampleKey(s2), s2);
                }

                // Example: 3 stored samples, dedupeByKey keeps 3, and the fresh list has 2 with
                // one new key. The map grows from 3 to 4, so 4 samples are written and true is
                // returned. A shortened deduped list also forces a rewrite.
                if (existing.size() == merged.size() && indexByTime.size() == expectedSize) {
                    return Boolean.FALSE;
                }
                Collection values = indexByTime.values();
                Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                // The map keeps first-insertion order, so stored samples stay ahead of fresh ones
                // in the written array.
                data.add(preserveOrder, HealthDataCache.toJsonSamples(CollectionsKt.toList(values)));
                return Boolean.TRUE;
            }
            default: {
                // Drops stored samples whose key is in the given set; true if anything changed.
                Intrinsics.checkNotNullParameter(data, "data");
                HealthDataCache sync = (HealthDataCache) store;
                String k = (String) key;
                sync.getClass();
                List existing = HealthDataCache.readSamples(data, k);
                // With nothing stored there is nothing to drop, and data is left untouched.
                if (existing.isEmpty()) {
                    return Boolean.FALSE;
                }
                List merged = HealthDataCache.dedupeByKey(existing);
                LinkedHashSet seen = (LinkedHashSet) payload;
                ArrayList kept = new ArrayList();
                for (Object element : merged) {
                    TimedIntSample s2 = (TimedIntSample) element;
                    if (!seen.contains(HealthDataCache.sampleKey(s2))) {
                        kept.add(element);
                    }
                }
                // Rewrites when either dedupeByKey shortened the list or some key matched the set.
                // Example: 5 stored, 4 after dedupe, none matched: prunedExisting alone is true,
                // and the 4 deduped samples are written.
                boolean prunedExisting = existing.size() != merged.size();
                boolean prunedSeen = kept.size() != merged.size();
                if (!prunedExisting && !prunedSeen) {
                    return Boolean.FALSE;
                }
                data.add(k, HealthDataCache.toJsonSamples(kept));
                return Boolean.TRUE;
            }
        }
    }
}
