/*
 * Produces an Uploader for the injection graph. Each get takes a Context, ConfigRepository, Config
 * and Clock from four providers and passes them to ChartUtil.uploader, which does the building.
 * provideInstance rejects a null result with the standard non-@Nullable @Provides message.
 */
package transport.scheduling;

import android.content.Context;

import app.injection.Config;

import app.injection.Uploader;

import inject.Factory;
import inject.Preconditions;

import persistence.ConfigRepository;

import providers.Provider;

import time.Clock;

/**
 * Used to create {@link Uploader}s.
 */
public final class TransportRuntimeFactory implements Factory<Uploader> {

  private final Provider<Context> contextProvider;
  private final Provider<ConfigRepository> eventStoreProvider;
  private final Provider<Config> configProvider;
  /**
   * Supplies the Clock passed as the last argument to ChartUtil.uploader.
   */
  private final Provider<Clock> guardProvider;

  public TransportRuntimeFactory(
      Provider<Context> contextProvider,
      Provider<ConfigRepository> eventStoreProvider,
      Provider<Config> configProvider,
      Provider<Clock> guardProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.configProvider = configProvider;
    this.guardProvider = guardProvider;
  }

  @Override
  public Uploader get() {
    // The providers are read on every call, and each call invokes ChartUtil.uploader again; no
    // instance is cached.
    return provideInstance(
        contextProvider.get(), eventStoreProvider.get(), configProvider.get(), guardProvider.get());
  }

  public static TransportRuntimeFactory create(
      Provider<Context> contextProvider,
      Provider<ConfigRepository> eventStoreProvider,
      Provider<Config> configProvider,
      Provider<Clock> guardProvider) {
    return new TransportRuntimeFactory(
        contextProvider, eventStoreProvider, configProvider, guardProvider);
  }

  /**
   * Returns a new {@link Uploader}
   */
  public static Uploader provideInstance(
      Context context, ConfigRepository eventStore, Config config, Clock guard) {
    // checkNotNull hands back the value unchanged when it is non-null, and fails with the given
    // message otherwise.
    return Preconditions.checkNotNull(
        ChartUtil.uploader(
            context,
            eventStore,
            config,
            guard),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
