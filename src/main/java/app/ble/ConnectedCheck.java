/*
 * Suspend predicate over a ConnectionState. create stores the value in a new instance, invoke
 * casts it and runs invokeSuspend immediately, and the result is a boxed Boolean that is true only
 * for ConnectedState.
 */
package app.ble;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Suspend predicate: true when the connection state is Connected. */
public final class ConnectedCheck extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object state;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ConnectedCheck check = new ConnectedCheck(2, completion);
        check.state = value;
        return check;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Continuation p1 = (Continuation) completion;
        // The cast requires a ConnectionState; any other value throws ClassCastException before
        // create runs.
        ConnectedCheck created = (ConnectedCheck) create((ConnectionState) value, p1);
        return created.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Connecting, Scanning, Disconnected and Error all yield false; only an established
        // connection yields true.
        return ((ConnectionState) this.state) instanceof ConnectedState;
    }

    /**
     * i is the arity handed to SuspendLambda; create always passes 2.
     */
    public ConnectedCheck(int i, Continuation completion) {
        super(i, completion);
    }
}
