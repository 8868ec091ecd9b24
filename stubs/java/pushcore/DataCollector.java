package pushcore;

import pushlog.LogConfig;

/** Stand-in for the MiPush SDK's log sink: hands each line to the app's logger and to the registry's log file. */
public class DataCollector implements LogConfig {
    public LogConfig logger;
    public ServiceRegistry registry;

    @Override
    public void log(String content) {
        log(content, null);
    }

    @Override
    public void log(String content, Throwable t) {
        if (logger != null) {
            logger.log(content, t);
        }
        if (registry != null) {
            registry.append(t == null ? content : content + " " + t);
        }
    }
}
