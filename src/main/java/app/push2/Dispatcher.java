/*
 * Holds the DispatchTarget given at construction and passes each dispatched packet straight to its
 * handle method.
 */
package app.push2;

public final class Dispatcher {
   public final DispatchTarget delegate;

   public Dispatcher(DispatchTarget target, DispatchConfig config) {
      this.delegate = target;
   }

   public final void dispatch(Packet packet) {
      this.delegate.handle(packet);
   }
}
