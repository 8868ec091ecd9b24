package app.update;

import com.weltevel.app.update.ApkDownloadService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated Hilt entry point for ApkDownloadService.
 */
@OriginatingElement(
    topLevelClass = ApkDownloadService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface ApkDownloadServiceEntryPoint {
}
