package app.auth.token;

import app.functions.Function1;

/**
 * Suspend lambda whose body does nothing and returns null.
 */
public final class NoOpSuspendLambda extends K4.i_2 implements Function1 {
    public NoOpSuspendLambda(int val, I4.d_2 cont) {
        super(val, cont);
    }

    @Override
    public I4.d_2 create(I4.d_2 cont) {
        // Arity is always 1 here, whatever value the receiver was built with.
        return new NoOpSuspendLambda(1, cont);
    }

    @Override
    public Object invoke(Object cont) {
        ((NoOpSuspendLambda) create((I4.d_2)cont)).invokeSuspend(E4.x_2.a);
        return null;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        E4.a_2.d(obj);
        return null;
    }
}
