package servicecache;

/**
 * Stand-in for the ring SDK's service cache (the SDK is not published): the characteristics of the
 * connected ring (a services.ServiceCharacteristics), null while none is connected.
 */
public final class ServiceCache {
    public static final ServiceCache INSTANCE = new ServiceCache();

    public volatile Object services;
}
