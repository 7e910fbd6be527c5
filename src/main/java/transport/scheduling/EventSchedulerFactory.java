/*
 * Builds EventScheduler instances from five providers for the dependency injection graph. create
 * wraps the providers in a factory. get pulls one value from each provider in constructor order,
 * and newInstance passes them straight to the EventScheduler constructor.
 */
package transport.scheduling;

import app.injection.Uploader;

import backends.BackendRegistry;

import inject.Factory;

import java.util.concurrent.Executor;

import persistence.ConfigRepository;

import providers.Provider;

import synchronization.EventTracker;

public final class EventSchedulerFactory implements Factory<EventScheduler> {

  /**
   * Each provider is queried on every get call, so whether dependencies are shared between
   * schedulers depends on the providers themselves.
   */
  private final Provider<Executor> executorProvider;
  private final Provider<BackendRegistry> backendRegistryProvider;
  private final Provider<Uploader> uploaderProvider;
  private final Provider<ConfigRepository> eventStoreProvider;
  private final Provider<EventTracker> schedulerProvider;

  public EventSchedulerFactory(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> backendRegistryProvider,
      Provider<Uploader> uploaderProvider,
      Provider<ConfigRepository> eventStoreProvider,
      Provider<EventTracker> schedulerProvider) {
    this.executorProvider = executorProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.uploaderProvider = uploaderProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public EventScheduler get() {
    // Every call constructs a new EventScheduler; nothing is cached here.
    return newInstance(
        executorProvider.get(),
        backendRegistryProvider.get(),
        uploaderProvider.get(),
        eventStoreProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Same result as calling the constructor directly.
   */
  public static EventSchedulerFactory create(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> backendRegistryProvider,
      Provider<Uploader> uploaderProvider,
      Provider<ConfigRepository> eventStoreProvider,
      Provider<EventTracker> schedulerProvider) {
    return new EventSchedulerFactory(
        executorProvider,
        backendRegistryProvider,
        uploaderProvider,
        eventStoreProvider,
        schedulerProvider);
  }

  /**
   * Lets callers that already hold the five dependencies build a scheduler without going through
   * providers.
   */
  public static EventScheduler newInstance(
      Executor executor,
      BackendRegistry backendRegistry,
      Uploader uploader,
      ConfigRepository eventStore,
      EventTracker scheduler) {
    return new EventScheduler(executor, backendRegistry, uploader, eventStore, scheduler);
  }
}
