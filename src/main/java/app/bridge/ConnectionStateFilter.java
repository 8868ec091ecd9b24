/*
 * Tests ConnectionState values against a target device id. It returns true when the state is
 * Connected to exactly that device, or is any Error or Disconnected state. It returns false for
 * every other state, including Connected to a different device. create makes a fresh instance with
 * the same target that holds the state, and invoke runs invokeSuspend directly and returns its
 * Boolean.
 */
package app.bridge;

import app.ble.ConnectedState;
import app.ble.ConnectionState;
import app.ble.DisconnectedState;
import app.ble.ErrorState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConnectionStateFilter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final String target;

    public ConnectionStateFilter(String str, Continuation continuation) {
        super(2, continuation);
        this.target = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ConnectionStateFilter connectionStateFilterNewInstance = new ConnectionStateFilter(this.target, continuation);
        connectionStateFilterNewInstance.state = obj;
        return connectionStateFilterNewInstance;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ConnectionStateFilter) create((ConnectionState) obj, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ConnectionState connectionState;
        boolean connectedDevice;
        kotlin.ResultKt.throwOnFailure(obj);
        connectionState = (ConnectionState) state;
        if (connectionState instanceof ConnectedState) {
            // Exact id match only: with target "A", Connected("B") gives false. areEqual also
            // treats two null ids as equal.
            connectedDevice = Intrinsics.areEqual(((ConnectedState) connectionState).deviceId, target);
        } else {
            if (connectionState instanceof ErrorState
                    || connectionState instanceof DisconnectedState) {
                // Error and Disconnected states give true without checking any device id, so they
                // match whatever the target is.
                connectedDevice = true;
            } else {
                connectedDevice = false;
            }
        }
        return Boolean.valueOf(connectedDevice);
    }
}
