/*
 * Packs several unrelated roles into one class. Which constructor runs picks the role and sets
 * mode. The roles are a per-name delayed and repeating job scheduler backed by a single-thread
 * executor, shared preferences and a name-to-future map guarded by lock; a Gson object constructor
 * that allocates instances without running a constructor; a Hilt fragment component builder; a
 * success/failure counter; and holders of codepoint tables, sparse arrays or a timer thread. The
 * four generic fields mean something different in each role, so a method's casts only succeed on
 * an instance built by the matching constructor.
 */
package app.push2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.util.LongSparseArray;
import android.util.SparseArray;

import app.hilt.component.ActivityComponentImpl;
import app.hilt.component.ActivityRetainedCImpl;
import app.hilt.component.SingletonCImpl;
import app.hilt.component.ViewWithFragmentCImpl;
import pushlog.Logger2;
import stats.ConnectStats;
import app.timer.TimerHandler;

import androidx.fragment.app.Fragment;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class JobScheduler implements ObjectConstructor<Object>, FragmentComponentBuilder {
   /**
    * Created lazily by getInstance; volatile so other threads see a fully built scheduler.
    */
   public static volatile JobScheduler instance;
   public final Object executor;
   public final Object futures;
   public final Object lock;
   // Selects which role this instance plays; set by the constructor.
   public int mode;
   public Object prefs;

   @Override
   public final Object construct() {
      try {
         // executor holds the allocator picked by the Gson constructor and futures the raw class.
         // The instance comes back with default field values because no constructor runs.
         return ((UnsafeAllocator)executor).newInstance((Class<?>)futures);
      } catch (Exception e6) {
         StringBuilder sb = new StringBuilder();
         sb.append("Unable to invoke no-args constructor for ");
         sb.append((Type)lock);
         sb.append(". Registering an InstanceCreator with Gson for this type may fix this problem.");
         throw new RuntimeException(sb.toString(), e6);
      }
   }

   /**
    * The int argument is ignored; this delegates to the three-argument builder constructor.
    */
   public JobScheduler(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityComponentImpl activityComponentImpl, int ignored) {
      this(singletonCImpl, activityRetainedCImpl, activityComponentImpl);
   }

   public JobScheduler(
   ) {
      // Takes the timer-thread path of the int constructor (mode 6).
      this(6);
   }

   public JobScheduler(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityComponentImpl activityComponentImpl) {
      super();
      // Builder role: keeps the three parent components that build passes on; the fragment arrives
      // separately through fragment.
      this.mode = 5;
      this.executor = singletonCImpl;
      this.futures = activityRetainedCImpl;
      this.lock = activityComponentImpl;
   }

   public JobScheduler(Context context) {
      super();
      this.mode = 0;
      // One worker thread, so scheduled jobs run one at a time in due-time order.
      ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
      this.executor = scheduler;
      this.futures = new HashMap<>();
      this.lock = new Object();
      // Stores the last run time of each repeating job, read by scheduleRepeating.
      this.prefs = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
   }

   public JobScheduler(ConnectStats statisticEntity) {
      super();
      // Counter role: executor counts successes, futures counts failures and lock holds the first
      // cache time. All start at zero.
      this.mode = 7;
      this.prefs = statisticEntity;
      this.executor = new AtomicInteger();
      this.futures = new AtomicInteger();
      this.lock = new AtomicLong();
   }

   public JobScheduler(Typeface typeface, r0.b_2 metadataList) {
      super();
      this.mode = 2;
      this.prefs = typeface;
      this.executor = metadataList;
      this.lock = new q0.w_2(1024);
      // Two chars per entry fit any codepoint, including a supplementary one that
      // Character.toChars writes as a surrogate pair. Entry i starts at index i*2.
      char[] codepoints = new char[((r0.b_2)this.executor).b() * 2];
      this.futures = codepoints;
      int count = ((r0.b_2)this.executor).b();

      int index;
      for (index = 0; index < count; index++) {
         q0.q_2 metadata = new q0.q_2(this, index);
         Character.toChars(metadata.c(), codepoints, index * 2);
         // The length is checked before the insert below, which passes b() - 1 as its last index.
         y4.z_2.f("invalid metadata codepoint length", metadata.b() > 0);
         ((q0.w_2)this.lock).a(metadata, 0, metadata.b() - 1);
      }
   }

   public JobScheduler(int mode) {
      super();
      this.mode = mode;
      // Mode 3 builds sparse-array holders and mode 6 a timer thread. Any other value gets three
      // q.f_2 tables and a 32-slot q.k_2 array.
      if (mode != 3) {
         if (mode != 6) {
            this.executor = new q.f_2(256, 0);
            this.futures = new q.f_2(256, 0);
            this.lock = new q.f_2(256, 0);
            this.prefs = new q.k_2[32];
            return;
         }
         this.futures = new ConcurrentHashMap<>();
         this.executor = null;
         HandlerThread timerThread = new HandlerThread("request_timer_task——thread");
         this.lock = timerThread;
         // Started before getLooper is called, since getLooper on a HandlerThread that is not
         // running returns null.
         timerThread.start();
         this.prefs = new TimerHandler(this, ((HandlerThread)this.lock).getLooper(), 2);
         return;
      }
      this.executor = new n.b_2();
      this.futures = new SparseArray<>();
      this.lock = new LongSparseArray<Object>();
      this.prefs = new n.b_2();
   }

   public JobScheduler(ConstructorConstructor component, Class<?> rawType, Type type) {
      super();
      // Gson role: prefs holds the constructor source, futures the raw class and lock the full
      // type used in the error message.
      this.mode = 4;
      this.prefs = component;
      this.futures = rawType;
      this.lock = type;
      // Use the first instance allocator the runtime supports.
      UnsafeAllocator unsafeAllocator;
      try {
         // First choice is allocateInstance on the runtime's Unsafe singleton, read from its
         // private theUnsafe field.
         Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
         Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
         theUnsafe.setAccessible(true);
         Object unsafe = theUnsafe.get(null);
         Method allocateInstance = unsafeClass.getMethod("allocateInstance", new Class[]{Class.class});
         unsafeAllocator = new j2.q_2(allocateInstance, unsafe);
      } catch (Exception e1) {
         try {
            // Second choice is the serialization hook: take the constructor id for Object, then
            // create the class with that id.
            Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", new Class[]{Class.class});
            getConstructorId.setAccessible(true);
            int constructorId = (Integer)getConstructorId.invoke(null, new Object[]{Object.class});
            Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", new Class[]{Class.class, int.class});
            newInstance.setAccessible(true);
            unsafeAllocator = new j2.r_2(newInstance, constructorId);
         } catch (Exception e2) {
            try {
               // Third choice is ObjectInputStream's private newInstance, taking the class and a
               // constructor class.
               Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", new Class[]{Class.class, Class.class});
               newInstance.setAccessible(true);
               unsafeAllocator = new j2.s_2(newInstance);
            } catch (Exception e3) {
               // Reached only when all three reflective lookups throw.
               unsafeAllocator = new j2.t_2();
            }
         }
      }

      this.executor = unsafeAllocator;
   }

   public ScheduledFuture<?> findFuture(NamedTask task) {
      synchronized (this.lock) {
         // Returns null when nothing is scheduled under the task's name.
         return ((Map<String, ScheduledFuture>)this.futures).get(task.name());
      }
   }

   public static JobScheduler getInstance(Context context) {
      if (instance == null) {
         synchronized (JobScheduler.class) {
            // The second check inside the class lock stops two threads that both passed the first
            // check from each creating a scheduler. The first caller's context is the one kept.
            if (instance == null) {
               instance = new JobScheduler(context);
            }
         }
      }

      return instance;
   }

   @Override
   public FragmentComponent build() {
      // Throws if fragment was never called, because prefs then still holds null.
      Preconditions.checkBuilderRequirement((Fragment)this.prefs, Fragment.class);
      return new ViewWithFragmentCImpl((SingletonCImpl)this.executor, (ActivityRetainedCImpl)this.futures, (ActivityComponentImpl)this.lock);
   }

   public boolean cancelFuture(String name) {
      Future<?> future;
      // The entry is removed under the lock but cancelled outside it. cancel(false) lets a run
      // already in progress finish.
      synchronized (this.lock) {
         future = ((Map<String, ScheduledFuture>)this.futures).get(name);
         if (future == null) {
            return false;
         }

         ((Map)this.futures).remove(name);
      }

      return future.cancel(false);
   }

   /**
    * The future is not recorded, so this task cannot be found or cancelled by name.
    */
   public void scheduleDelayed(Runnable task, int delaySeconds) {
      ((ScheduledThreadPoolExecutor)this.executor)
         .schedule(task, (long)delaySeconds, TimeUnit.SECONDS);
   }

   public boolean scheduleOnce(NamedTask task, int delaySeconds) {
      // Refuses null tasks and names that already have a stored future. The stored future lets
      // cancelFuture stop the task before it runs.
      if (task != null && this.findFuture(task) == null) {
         DelayTask delayTask = new DelayTask(this, task);
         ScheduledFuture future = ((ScheduledThreadPoolExecutor)this.executor)
            .schedule(delayTask, (long)delaySeconds, TimeUnit.SECONDS);
         synchronized (this.lock) {
            ((Map<String, ScheduledFuture>)this.futures).put(task.name(), future);
            return true;
         }
      } else {
         return false;
      }
   }

   public boolean scheduleRepeating(NamedTask task, int intervalSeconds, int delaySeconds) {
      if (this.findFuture(task) != null) {
         return false;
      } else {
         // Each named job keeps its own last run time under its own key.
         String key = StringFormatUtils.concat("last_job_time", task.name());
         RepeatTask repeatTask = new RepeatTask(this, task, key);
         // abs keeps a clock moved backwards from giving a negative elapsed time. A missing key
         // reads as 0, so elapsed is huge and the normal delay applies.
         long elapsedSeconds = Math.abs(System.currentTimeMillis() - ((SharedPreferences)this.prefs).getLong(key, 0L)) / 1000L;
         // Keep the interval since the last run when it is not yet over.
         int initialDelay;
         // Example: interval 3600, delay 10, last run 600 s ago. 600 < 3590, so the first run
         // waits 3000 s and keeps the hourly spacing. If the last run was 3595 s ago, the first
         // run waits 10 s.
         if (elapsedSeconds < (long)(intervalSeconds - delaySeconds)) {
            initialDelay = (int)((long)intervalSeconds - elapsedSeconds);
         } else {
            initialDelay = delaySeconds;
         }

         try {
            ScheduledFuture future = ((ScheduledThreadPoolExecutor)this.executor)
               .scheduleAtFixedRate(repeatTask, initialDelay, intervalSeconds, TimeUnit.SECONDS);
            synchronized (this.lock) {
               ((Map<String, ScheduledFuture>)this.futures).put(task.name(), future);
            }
         } catch (Exception e) {
            // A scheduling failure is only logged. The method still returns true, though no future
            // was stored.
            Logger2.i(e);
         }

         return true;
      }
   }

   @Override
   public FragmentComponentBuilder fragment(Fragment fragment) {
      // getClass() throws on a null fragment before it is stored.
      fragment.getClass();
      this.prefs = fragment;
      return this;
   }

   @Override
   public String toString() {
      // Only the counter role has its own text form.
      if (this.mode != 7) {
         return super.toString();
      } else {
         StringBuilder sb = new StringBuilder();
         sb.append("CachedKaStat{successCnt=");
         sb.append((AtomicInteger)this.executor);
         sb.append(", failCnt=");
         sb.append((AtomicInteger)this.futures);
         sb.append(", firstCacheTime=");
         sb.append((AtomicLong)this.lock);
         sb.append('}');
         return sb.toString();
      }
   }
}
