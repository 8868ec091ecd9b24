package honorpush;

/** Stand-in for the Honor push SDK's service info: the resolved push-agent package and service. */
public class HonorServiceInfo {
    public String packageName;
    public String serviceName;
}
