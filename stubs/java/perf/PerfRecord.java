package perf;

/** Stand-in for the MiPush SDK's perf report uploader. */
public class PerfRecord extends PerfEvent {
    @Override
    public String fileName() {
        return "perf_report.data";
    }
}
