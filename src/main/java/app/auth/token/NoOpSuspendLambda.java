/*
 * One-argument suspend lambda with an empty body: invoke creates a new instance for the given
 * continuation, runs it with Unit and returns null.
 */
package app.auth.token;

import kotlin.jvm.functions.Function1;

public final class NoOpSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function1<Object, Object> {
    public NoOpSuspendLambda(int val, kotlin.coroutines.Continuation cont) {
        super(val, cont);
    }

    @Override
    public kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation cont) {
        return new NoOpSuspendLambda(1, cont);
    }

    @Override
    public Object invoke(Object cont) {
        ((NoOpSuspendLambda) create((kotlin.coroutines.Continuation)cont)).invokeSuspend(kotlin.Unit.INSTANCE);
        return null;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // Rethrows the exception when obj is a failed result; otherwise nothing happens before
        // returning null.
        kotlin.ResultKt.throwOnFailure(obj);
        return null;
    }
}
