package cancellation;

/** Stand-in for androidx.core's CancellationSignal (AAR only) as fragment special-effect operations hold it. */
public class Signal {
}
