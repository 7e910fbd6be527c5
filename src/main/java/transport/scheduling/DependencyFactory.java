/*
 * Supplies the Config for the injection graph. get reads a Clock from its provider and passes it
 * to provide. provide builds the Config through SchedulingConfigModule.config and rejects a null
 * result.
 */
package transport.scheduling;

import app.injection.Config;

import inject.Factory;
import inject.Preconditions;

import providers.Provider;

import time.Clock;

/**
 * This is used to create a {@link Config}.
 */
public final class DependencyFactory implements Factory<Config> {

  private final Provider<Clock> dependencyProvider;

  public DependencyFactory(Provider<Clock> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public Config get() {
    // Nothing is cached, so each get reads the provider again and builds a new Config.
    return provide(dependencyProvider.get());
  }

  /**
   * Provide a new instance
   *
   * @return {@link Config}
   */
  public static Config provide(Clock clock) {
    return Preconditions.checkNotNull(SchedulingConfigModule.config(clock),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyFactory create(Provider<Clock> dependencyProvider) {
    return new DependencyFactory(dependencyProvider);
  }

}
