package app.update;

import flows.FlowFactory;
import flows.NetworkUtils3;

public final class UpdateStateHolder {
   public final NetworkUtils3 updateState;
   public final NetworkUtils3 latestState;

   public UpdateStateHolder() {
      this.updateState = FlowFactory.create(0, 8, 5);
      // Both fields refer to the same flow object, not two separate ones.
      this.latestState = this.updateState;
   }
}
