/*
 * Hilt entry point installed in ServiceComponent and tied to DataSyncService through
 * OriginatingElement; it declares no accessor methods.
 */
package app.health.sync;

import com.weltevel.app.sync.DataSyncService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = DataSyncService.class
)
@GeneratedEntryPoint
@InstallIn({ServiceComponent.class})
public interface SyncEntryPoint {
}
