/*
 * Runnable that performs one of many small deferred actions, picked by kind, on an untyped target
 * that each branch casts to the type it needs, so kind and target type must match at construction.
 * Most branches are one-shot UI follow-ups such as back press, drawable state, overflow menu, drag
 * and sheet settling, dialog dismissal and focus, while kind 4 reposts itself on every animation
 * frame for as long as auto-scrolling lasts. Kind 9 uses queryInvalidatedTableIds under the
 * database read lock and a transaction to collect changed table ids, then notifies the registered
 * observers. Other kinds pass LiveData pending values, worker results, scan completion and queued
 * tiny-data items on to their consumers.
 */
package app.dispatch;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.work.Worker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.xiaomi.mipush.sdk.NotificationClickedActivity;

import app.autoscroll.AutoScroller;
import app.autoscroll.ListScrolls;
import app.autoscroll.RampScroller;
import app.ble.BleScanner;
import app.ble.scan.ScanSession;
import app.collections.IdSet;
import app.db.ChangeTracker;
import app.db.ObserverEntry;
import app.drag.DragTracker;
import app.emptysets.EmptyItems;
import app.events.EventExecutor;
import app.events.TaskItem;
import app.graphics.ToggleDrawable;
import app.iteration.EntryIterator;
import app.lang.Checks;
import app.push.job.TinyDataMessageBuilder;
import app.push2.ClientMessage;
import app.push2.MessageType;
import app.push2.SchedulerHolder;
import app.push2.TinyDataItem;
import pushlog.Logger2;
import pushclient.ConfigRegistry;
import app.pushservice.PushServiceClient;
import app.component.ViewWithFragmentComponentBuilderImpl;
import app.screens.DialogScreen;
import app.screens.ScreenManager;
import app.sheet.SettleTracker;
import app.sqlite.SqlDatabase;
import app.sqlite.SqlQuery;
import app.sqlite.SqlStatement;
import androidx.work.ListenableWorker;
import app.util.ConnectionFailureHandler;
import androidx.core.view.ViewCompat;
import app.viewsupport.WeakRefRegistry;
import app.widget.DropDownList;
import app.widget.OverflowPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredTask implements Runnable {

    /**
     * Branch selector for run(): values 0 to 14 and 16 to 18 have their own branches, and every
     * other value, 15 included, falls to the default branch, which finishes the target activity.
     */
    public final int kind;
    /**
     * Its type depends only on the branch that reads it, so a target that does not match kind
     * fails with ClassCastException when run.
     */
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Valid only when target is a ChangeTracker. run() calls it inside a write transaction, so
     * reading the flagged rows and running the cleanup statement commit together.
     */
    public final IdSet queryInvalidatedTableIds() {
        ChangeTracker tracker = (ChangeTracker) this.target;
        IdSet currentArray = new IdSet();
        Cursor cursor = tracker.database.query(new SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null);
        try {
            // Each row flagged invalidated = 1 contributes its first column as a table id.
            while (cursor.moveToNext()) {
                int tableId = cursor.getInt(0);
                currentArray.add(tableId);
            }
        } catch (Throwable th) {
            // Rethrowing inside try/finally closes the cursor with the original failure attached
            // and then propagates it; on the normal path the cursor is closed by the next
            // statement instead.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(cursor, th);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        IdSet newArray = Checks.build(currentArray);
        // The cleanup statement runs only when at least one id was found, so an empty log causes
        // no write.
        if (!newArray.backing.isEmpty()) {
            if (((ChangeTracker) this.target).cleanupStatement == null) {
                throw new IllegalStateException("Required value was null.");
            }
            SqlStatement statement = ((ChangeTracker) this.target).cleanupStatement;
            if (statement == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            statement.executeUpdateDelete();
        }
        return newArray;
    }

    @Override
    public final void run() {
        Set set;
        switch (this.kind) {
            case 0:
                // A back press can arrive after state saving. The two exact framework messages are
                // swallowed, which drops that back press, and any other exception still
                // propagates.
                try {
                    DataEvent.performBackPressed((DataEvent) this.target);
                    return;
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e2) {
                    if (!TextUtils.equals(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
                    return;
                }
            case 1:
                ToggleDrawable drawable = (ToggleDrawable) this.target;
                // The state is applied first, and the invalidate makes the next frame draw it.
                drawable.applyState(true);
                drawable.invalidateSelf();
                return;
            case 2:
                DropDownList actionMenuTextView = (DropDownList) this.target;
                // The reference to the delayed callback is cleared before the drawable state is
                // refreshed.
                actionMenuTextView.hoverRunnable = null;
                actionMenuTextView.drawableStateChanged();
                return;
            case 3:
                ActionMenuView actionMenuView = ((Toolbar) this.target).a;
                if (actionMenuView != null) {
                    OverflowPresenter menuBuilder = actionMenuView.t;
                    // Each missing object ends the branch quietly, so the overflow menu is shown
                    // only when both exist.
                    if (menuBuilder != null) {
                        menuBuilder.showOverflowMenu();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                AutoScroller autoScrollHelper = (AutoScroller) this.target;
                // Once the helper has stopped animating, this frame ends the loop without
                // reposting.
                if (!autoScrollHelper.animating) {
                    return;
                }
                // A reset restarts the ramp: start and delta times become now, stopTime -1 marks
                // the ramp as not stopping, and stopValue becomes 0.5.
                if (autoScrollHelper.needsReset) {
                    autoScrollHelper.needsReset = false;
                    RampScroller scroller = autoScrollHelper.scroller;
                    long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    scroller.startTime = currentAnimationTimeMillis;
                    scroller.stopTime = -1L;
                    scroller.deltaTime = currentAnimationTimeMillis;
                    scroller.stopValue = 0.5f;
                }
                RampScroller scroller2 = autoScrollHelper.scroller;
                // Continues while no stop was requested (stopTime <= 0) or while still inside the
                // ramp-down window after stopTime, and only while shouldAnimate agrees; otherwise
                // animating is cleared and the loop ends.
                if ((scroller2.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller2.stopTime + ((long) scroller2.rampDownDuration)) && autoScrollHelper.shouldAnimate()) {
                    if (autoScrollHelper.needsCancel) {
                        autoScrollHelper.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // A synthetic ACTION_CANCEL is sent once, so the target view abandons the
                        // touch gesture it was tracking before it is scrolled programmatically.
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        autoScrollHelper.target.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    if (scroller2.deltaTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                    float a2 = scroller2.valueAt(currentAnimationTimeMillis2);
                    long j = currentAnimationTimeMillis2 - scroller2.deltaTime;
                    scroller2.deltaTime = currentAnimationTimeMillis2;
                    // Delta is elapsed ms × (4v − 4v²) × targetVelocity, where v is the ramp
                    // value. The middle factor peaks at 1 when v = 0.5, so 16 ms at v = 0.5 with
                    // velocity 2 gives 32, and at v = 0 or 1 it gives 0. The result is truncated
                    // to int.
                    int i2 = (int) (((float) j) * ((a2 * 4.0f) + (-4.0f * a2 * a2)) * scroller2.targetVelocity);
                    ListScrolls.scrollListBy(autoScrollHelper.listTarget, i2);
                    View viewpager = autoScrollHelper.target;
                    WeakHashMap weakHashMap = WeakRefRegistry.map;
                    // Reposting this same runnable on the next animation frame keeps the scroll
                    // going.
                    ViewCompat.postOnAnimation(viewpager, this);
                    return;
                }
                autoScrollHelper.animating = false;
                return;
            case 5:
                ((DragTracker) this.target).setDragState(0);
                return;
            case 6:
                DialogScreen fragment = (DialogScreen) this.target;
                fragment.dismissListener.onDismiss(fragment.dialog);
                return;
            case 7:
                ((ScreenManager) this.target).executePendingActions(true);
                return;
            case 8:
                Object newValue;
                // The pending value is taken and reset to NOT_SET under the data lock, and
                // setValue runs outside the lock. Only the value present at the swap is delivered;
                // anything written to mPendingData afterwards waits for a later dispatch.
                synchronized (((androidx.lifecycle.LiveData) this.target).mDataLock) {
                    newValue = ((androidx.lifecycle.LiveData) this.target).mPendingData;
                    ((androidx.lifecycle.LiveData) this.target).mPendingData = androidx.lifecycle.LiveData.NOT_SET;
                }
                ((androidx.lifecycle.LiveData) this.target).setValue(newValue);
                return;
            case 9:
                // The read lock covers the whole check and drain, and the finally below releases
                // it.
                Lock readLock = ((ChangeTracker) this.target).database.readWriteLock.readLock();
                Intrinsics.checkNotNullExpressionValue(readLock, "readWriteLock.readLock()");
                readLock.lock();
                invalidation: {
                    try {
                        // There are three gates: the tracker is ready, a refresh was requested
                        // (compareAndSet clears the flag so two runs cannot both drain), and no
                        // transaction is already open. If any gate fails, the method returns
                        // without notifying.
                        if (((ChangeTracker) this.target).isReady() && ((ChangeTracker) this.target).pendingRefresh.compareAndSet(true, false) && !((ChangeTracker) this.target).database.getOpenHelper().getWritableDatabase().inTransaction()) {
                            SqlDatabase writableDatabase = ((ChangeTracker) this.target).database.getOpenHelper().getWritableDatabase();
                            // A non-exclusive transaction wraps the query and the cleanup, so both
                            // take effect together.
                            writableDatabase.beginTransactionNonExclusive();
                            try {
                                set = queryInvalidatedTableIds();
                                writableDatabase.setTransactionSuccessful();
                            } finally {
                                writableDatabase.endTransaction();
                            }
                            break invalidation;
                        }
                    } catch (IllegalStateException e3) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e3);
                        set = EmptyItems.INSTANCE;
                        break invalidation;
                    } catch (SQLiteException e4) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e4);
                        set = EmptyItems.INSTANCE;
                        break invalidation;
                    } finally {
                        readLock.unlock();
                        ((ChangeTracker) this.target).getClass();
                    }
                    return;
                }
                // Every observer entry receives the full set of changed table ids, and the
                // iteration runs under the observers monitor.
                if (!set.isEmpty()) {
                    ChangeTracker observer = (ChangeTracker) this.target;
                    synchronized (observer.observers) {
                        Iterator iterator = observer.observers.iterator();
                        while (true) {
                            EntryIterator entries = (EntryIterator) iterator;
                            if (!entries.hasNext()) {
                                return;
                            }
                            ((ObserverEntry) ((Map.Entry) entries.next()).getValue()).notifyTables(set);
                        }
                    }
                }
                return;
            case 10:
                Object worker = this.target;
                try {
                    // doWork runs synchronously on this thread. Its result or any thrown Throwable
                    // completes mFuture, so waiters on the future are released on both paths.
                    ListenableWorker.Result result = ((Worker) worker).doWork();
                    ((Worker) worker).mFuture.set(result);
                    return;
                } catch (Throwable th) {
                    ((Worker) worker).mFuture.setException(th);
                    return;
                }
            case 11:
                ScanSession leScanCallback = (ScanSession) this.target;
                BleScanner bleScanner = leScanCallback.scanner;
                // All messages on the shared handler are cleared before the scan is stopped and
                // the collected results are reported to the listener.
                ScanSession.handler.removeCallbacksAndMessages(null);
                bleScanner.adapter.stopLeScan(leScanCallback);
                BleScanner completedScanner = leScanCallback.scanner;
                completedScanner.listener.onScanComplete(completedScanner.results);
                return;
            case 12:
                SettleTracker settleTracker = (SettleTracker) this.target;
                // The flag is cleared on entry because this run consumes the posted callback;
                // settling repeats through settleTo while continueSettling reports more work.
                settleTracker.posted = false;
                DragTracker viewDragHelper = ((BottomSheetBehavior) settleTracker.behavior).M;
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    settleTracker.settleTo(settleTracker.targetState);
                } else {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTracker.behavior;
                    if (bottomSheetBehavior.L == 2) {
                        bottomSheetBehavior.I(settleTracker.targetState);
                    }
                }
                return;
            case 13:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                View toFocus = textInputLayout.c.g;
                toFocus.performClick();
                toFocus.jumpDrawablesToCurrentState();
                return;
            case 14:
                ((ConnectionFailureHandler) this.target).handle();
                return;
            case 16:
                TaskItem taskItem = (TaskItem) this.target;
                EventExecutor eventExecutor = taskItem.executor;
                int i3 = EventExecutor.counter;
                // Kinds 16 and 17 call begin and finish respectively on the executor of the same
                // task item.
                eventExecutor.begin();
                return;
            case 17:
                TaskItem taskItem2 = (TaskItem) this.target;
                EventExecutor eventExecutor2 = taskItem2.executor;
                int i4 = EventExecutor.counter;
                eventExecutor2.finish();
                return;
            case 18:
                SchedulerHolder scheduleRunnable = (SchedulerHolder) this.target;
                // Each run sends at most one queued item: it is removed from the head of pending,
                // built into messages with the package name and registration id, and each message
                // is sent as a Notification type.
                if (scheduleRunnable.pending.size() != 0) {
                    TinyDataItem[] tinyItemArray = new TinyDataItem[1];
                    TinyDataItem item = tinyItemArray[0] = (TinyDataItem) scheduleRunnable.pending.remove(0);
                    String packageName = ((Context) ((ViewWithFragmentComponentBuilderImpl) scheduleRunnable.executor).context).getPackageName();
                    ConfigRegistry configRegistry = ConfigRegistry.getInstance((Context) ((ViewWithFragmentComponentBuilderImpl) scheduleRunnable.executor).context);
                    String regId = configRegistry.getRegId();
                    ArrayList<ClientMessage> pushMessages = (ArrayList<ClientMessage>) TinyDataMessageBuilder.buildMessages(Arrays.asList(tinyItemArray), packageName, regId, 30720);
                    for (ClientMessage dataMessage : pushMessages) {
                        Logger2.debug("MiTinyDataClient Send item by PushServiceClient.sendMessage(XmActionNotification)." + item.summary);
                        PushServiceClient.getInstance((Context) ((ViewWithFragmentComponentBuilderImpl) scheduleRunnable.executor).context).sendMessage(dataMessage, MessageType.Notification, true, null);
                    }
                    return;
                } else {
                    Future future = scheduleRunnable.scheduledTask;
                    if (future != null) {
                        // cancel(false) lets a run already in progress finish instead of
                        // interrupting it, and clearing the field marks that nothing is scheduled.
                        future.cancel(false);
                        scheduleRunnable.scheduledTask = null;
                    }
                    return;
                }
            default:
                // Any unmatched kind logs a timeout message and finishes the target activity.
                Logger2.info("clicked activity finish by timeout.");
                ((NotificationClickedActivity) this.target).finish();
                return;
        }
    }

}
