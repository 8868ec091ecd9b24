/*
 * Empty entry-point marker installed in the singleton component; GeneratedApplication casts the
 * generated component to it before reaching singleton providers.
 */
package app.hilt.component;

import com.weltevel.app.PlayRingApp;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = PlayRingApp.class)
@GeneratedEntryPoint
public interface AppEntryPoint {
}
