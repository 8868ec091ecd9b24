package app.ble;

/** Suspend predicate: true when the connection state is Connected. */
public final class ConnectedCheck extends s6.g_2 implements z6.p_2 {

    public Object state;

    @Override
    public final q6.e_2 create(Object value, q6.e_2 completion) {
        ConnectedCheck check = new ConnectedCheck(2, completion);
        check.state = value;
        return check;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        q6.e_2 p1 = (q6.e_2) completion;
        ConnectedCheck created = (ConnectedCheck) create((ConnectionState) value, p1);
        return created.invokeSuspend(m6.l_2.a);
    }

    /**
     * Returns a Boolean. Any non-Connected state, including null, gives false. The value must be a
     * ConnectionState, or the cast in invoke throws.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        x3.b_2.W(obj);
        return ((ConnectionState) this.state) instanceof ConnectedState;
    }

    public ConnectedCheck(int i, q6.e_2 completion) {
        super(i, completion);
    }
}
