package perf;

/** Stand-in for the MiPush SDK's event report uploader. */
public class EventRecord extends PerfEvent {
    @Override
    public String fileName() {
        return "event_report.data";
    }
}
