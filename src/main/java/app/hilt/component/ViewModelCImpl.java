/*
 * View-model component whose plain and assisted view-model maps are both empty, so it supplies no
 * view models.
 */
package app.hilt.component;

import java.util.Collections;
import java.util.Map;

public final class ViewModelCImpl
    extends ViewModelComponentBase {

  @Override
  public final Map getHiltViewModelMap() {
    return Collections.<String, Object>emptyMap();
  }

  @Override
  public final Map getHiltViewModelAssistedMap() {
    return Collections.<String, Object>emptyMap();
  }
}
