/*
 * Holds one shared event flow; latestState is the same object as updateState.
 */
package app.update;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class UpdateStateHolder {
   public final MutableSharedFlow updateState;
   public final MutableSharedFlow latestState;

   public UpdateStateHolder() {
      // No replay and eight buffered slots; emitters suspend when the buffer is full.
      this.updateState = SharedFlowKt.MutableSharedFlow(0, 8, BufferOverflow.SUSPEND);
      this.latestState = this.updateState;
   }
}
