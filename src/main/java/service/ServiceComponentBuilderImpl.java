package service;

import android.app.Service;

import app.hilt.component.ServiceCImpl;
import app.hilt.component.SingletonCImpl;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds a service's component on the shared singleton component.
 */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {

  public SingletonCImpl singletonImpl;

  public Service service;

  @Override
  public final ServiceComponentBuilder service(Service service) {
    this.service = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public final ServiceComponent build() {
    Preconditions.checkBuilderRequirement(service, Service.class);
    return new ServiceCImpl(singletonImpl);
  }
}
