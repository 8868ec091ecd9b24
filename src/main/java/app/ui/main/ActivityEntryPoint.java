/*
 * Hilt entry point for the activity component. HiltActivityBase.inject casts the generated
 * component to this type and calls injectMainActivity once to fill MainActivity's fields.
 */
package app.ui.main;

import com.weltevel.app.ui.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * {@link MainActivity} 在 ActivityComponent 中的 Hilt 生成入口接口。
 */
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
@OriginatingElement(topLevelClass = MainActivity.class)
public interface ActivityEntryPoint {
    void injectMainActivity(MainActivity mainActivity);
}
