/*
 * Base for data collectors. A subclass supplies getTag and doCollect, and may override onCollect.
 * The schedule methods wrap that work in a Runnable and look up frequency, interval and delay from
 * CollectStrategy by tag. The task then goes to TaskScheduler at once or after the delay. Static
 * helpers store and read wall-clock timestamps in PreferenceStore under a caller-given key, and
 * failures are logged with a default of 0.
 */
package cn.jiguang.commons.collect;

import support.ErrorLogger;
import cn.jiguang.commons.task.TaskScheduler;
import cn.jiguang.commons.util.PreferenceStore;
import cn.jiguang.commons.strategy.CollectStrategy;
import cn.jiguang.commons.log.JLogger;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 数据收集器抽象基类
 */
public abstract class DataCollector {

    /**
     * 获取上次上报时间
     */
    public static long getLastReportTime(String str) {
        // Returns 0 both when nothing is stored and when reading fails, so callers cannot tell
        // those cases apart.
        try {
            return PreferenceStore.getInstance().getLong(str + "", 0L);
        } catch (Exception e) {
            ErrorLogger.logWithMessage(e, new StringBuilder("get last report time failed: "), "JCommon");
            return 0;
        }
    }

    /**
     * 获取上次业务时间
     */
    public static long getLastBizTime(String str) {
        // Reads the same preference key format as getLastReportTime, so the same string returns
        // the same stored value from either method.
        try {
            return PreferenceStore.getInstance().getLong(str + "", 0L);
        } catch (Exception e) {
            ErrorLogger.logWithMessage(e, new StringBuilder("get last biz time failed: "), "JCommon");
            return 0;
        }
    }

    /**
     * 记录业务时间
     */
    public void recordBizTime(final String str) {
        // Stores System.currentTimeMillis, so the value follows the device clock and can jump if
        // the clock changes.
        try {
            long currentTime = System.currentTimeMillis();
            PreferenceStore.getInstance().putLong(str + "", currentTime);
        } catch (Exception e) {
            ErrorLogger.logWithMessage(e, new StringBuilder("record biz time failed: "), "JCommon");
        }
    }

    /**
     * 设置上次上报时间
     */
    public static void setLastReportTime(String str) {
        try {
            PreferenceStore.getInstance().putLong(str + "", System.currentTimeMillis());
        } catch (Exception e) {
            ErrorLogger.logWithMessage(e, new StringBuilder("set last report time failed: "), "JCommon");
        }
    }

    /**
     * 获取标签
     *
     * @return 返回标签，用于标识数据收集类型和特征
     */
    public abstract String getTag();

    /**
     * 执行数据收集
     *
     * @param isQuickTask 是否快速任务
     */
    public abstract void doCollect(boolean isQuickTask);

    /**
     * 数据收集回调
     *
     * @param isQuickTask 是否快速任务
     * @param data        额外数据
     */
    public void onCollect(boolean isQuickTask, JSONObject data) {
    }

    /**
     * 调度上报任务
     */
    public void scheduleReport(TaskScheduler.TaskGroup taskGroup) {
        // Report scheduling runs with isQuickTask true and no data, so doCollect(true) is called.
        scheduleTask(taskGroup, true, null);
    }

    /**
     * 调度收集任务
     */
    public void scheduleCollect(final TaskScheduler.TaskGroup taskGroup) {
        scheduleTask(taskGroup, false, null);
    }

    /**
     * 调度带数据的上报任务
     */
    public void scheduleReportWithData(TaskScheduler.TaskGroup taskGroup, JSONObject data) {
        // Passing non-null data routes the task to onCollect instead of doCollect.
        scheduleTask(taskGroup, true, data);
    }

    /**
     * 创建收集任务
     */
    private Runnable createCollectTask(final String str, final boolean isQuickTask, final JSONObject data) {
        return new Runnable() {
            public void run() {
                try {
                    // The frequency is read here only for the debug log.
                    int frequency = CollectStrategy.getInstance().getFrequency(str);
                    JLogger.debug("TopicManager", str + frequency);
                    if (data == null) {
                        DataCollector.this.doCollect(isQuickTask);
                    } else {
                        DataCollector.this.onCollect(isQuickTask, data);
                    }
                } catch (Exception e) {
                    // Exceptions from the subclass are logged and not rethrown, so they do not
                    // reach the scheduler thread.
                    JLogger.error("JCommon", "collect task failed, tag:" + str + ", err:" + e.getMessage());
                }
            }
        };
    }

    /**
     * 调度任务
     */
    private void scheduleTask(final TaskScheduler.TaskGroup taskGroup, final boolean isQuickTask, final JSONObject data) {
        try {
            String tag = getTag();
            submitTask(tag, taskGroup, createCollectTask(tag, isQuickTask, data));
        } catch (Exception e) {
            ErrorLogger.logWithMessage(e, new StringBuilder("schedule collect failed, err:"), "JCommon");
        }
    }

    /**
     * 提交任务
     */
    private void submitTask(final String tag, final TaskScheduler.TaskGroup taskGroup, final Runnable runnable) {
        try {
            int frequency = CollectStrategy.getInstance().getFrequency(tag);
            long interval = CollectStrategy.getInstance().getInterval(tag);
            // Example: a delay of 0 or less submits right away, and 5000 runs a wrapper after 5000
            // ms that submits the task into taskGroup.
            long delay = CollectStrategy.getInstance().getDelay(tag, frequency, interval);
            
            if (delay <= 0) {
                TaskScheduler.getInstance().submit(runnable, taskGroup);
            } else {
                // The delayed call passes no task group, so this wrapper places the real task into
                // taskGroup when it fires.
                Runnable delayedTask = new Runnable() {
                    public void run() {
                        TaskScheduler.getInstance().submit(runnable, taskGroup);
                    }
                };
                TaskScheduler.getInstance().schedule(delayedTask, delay, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            ErrorLogger.logWithMessage(e, ErrorLogger.buildMessage("schedule task failed, tag:", tag, ", err:"), "JCommon");
        }
    }
}
