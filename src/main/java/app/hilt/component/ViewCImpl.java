/*
 * View-level component with no fields or methods; it only carries the view and view-with-fragment
 * component types.
 */
package app.hilt.component;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewCImpl
    implements ViewComponent, GeneratedComponent, ViewWithFragmentComponent {}
