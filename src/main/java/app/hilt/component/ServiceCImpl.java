/*
 * Service-level component holding only the singleton component; it implements the sync and
 * APK-download service entry points and declares no methods of its own.
 */
package app.hilt.component;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ServiceCImpl
    implements app.health.sync.SyncEntryPoint, app.update.ApkDownloadServiceEntryPoint, ServiceComponent,
    GeneratedComponent {

  public final SingletonCImpl singletonImpl;

  public ServiceCImpl(SingletonCImpl singletonImpl) {
    this.singletonImpl = singletonImpl;
  }
}
