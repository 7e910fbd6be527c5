/*
 * Supplies NetworkUtil instances from four providers: an Executor, a ConfigRepository, an Uploader
 * and an EventTracker. get asks each provider for a value on every call and builds a new
 * NetworkUtil, so this factory caches nothing. create wraps the providers in a factory, and
 * newInstance builds a NetworkUtil directly from ready values. The argument order is the same in
 * all three methods and matches the NetworkUtil constructor call.
 */
package app.injection;

import factory.Factory;
import provider.Provider;
import repository.ConfigRepository;
import tracking.EventTracker;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements Factory<NetworkUtil> {
    private final Provider<Executor> executorProvider;
    private final Provider<ConfigRepository> configProvider;
    private final Provider<Uploader> cacheProvider;
    private final Provider<EventTracker> trackerProvider;

    public ExecutorFactory(Provider<Executor> executorProvider, Provider<ConfigRepository> configProvider, Provider<Uploader> cacheProvider, Provider<EventTracker> trackerProvider) {
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public NetworkUtil get() {
        // Each call yields a fresh NetworkUtil, with whatever the providers return at that moment.
        return newInstance(this.executorProvider.get(), this.configProvider.get(), this.cacheProvider.get(), this.trackerProvider.get());
    }

    public static ExecutorFactory create(Provider<Executor> executorProvider, Provider<ConfigRepository> configProvider, Provider<Uploader> cacheProvider, Provider<EventTracker> trackerProvider) {
        return new ExecutorFactory(executorProvider, configProvider, cacheProvider, trackerProvider);
    }

    public static NetworkUtil newInstance(Executor executor, ConfigRepository configRepository, Uploader uploader, EventTracker eventTracker) {
        return new NetworkUtil(executor, configRepository, uploader, eventTracker);
    }
}
