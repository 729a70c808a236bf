package app.auth.token;

import app.functions.Function2;

/**
 * Two-argument suspend lambda that ignores both arguments' contents and returns null.
 */
public final class NoOpPairSuspendLambda extends K4.i_2 implements Function2 {
    public NoOpPairSuspendLambda(int val, I4.d_2 cont) {
        super(val, cont);
    }

    @Override
    public I4.d_2 create(Object service, I4.d_2 continuation) {
        return new NoOpPairSuspendLambda(2, continuation);
    }

    @Override
    public Object invoke(Object service, Object continuation) {
        ((NoOpPairSuspendLambda) create((AuthService) service, (I4.d_2) continuation)).invokeSuspend(E4.x_2.a);
        return null;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        E4.a_2.d(obj);
        return null;
    }
}
