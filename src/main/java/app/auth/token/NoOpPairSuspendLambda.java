/*
 * Two-argument suspend lambda whose body does nothing except rethrow a failed result; invoke
 * builds a fresh instance for each call and runs it once.
 */
package app.auth.token;

import kotlin.jvm.functions.Function2;

public final class NoOpPairSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public NoOpPairSuspendLambda(int val, kotlin.coroutines.Continuation cont) {
        super(val, cont);
    }

    @Override
    public kotlin.coroutines.Continuation create(Object service, kotlin.coroutines.Continuation continuation) {
        return new NoOpPairSuspendLambda(2, continuation);
    }

    /**
     * invoke casts its first argument to RefreshTokensParams, so any other type throws
     * ClassCastException; it returns null whatever the body does.
     */
    @Override
    public Object invoke(Object service, Object continuation) {
        ((NoOpPairSuspendLambda) create((io.ktor.client.plugins.auth.providers.RefreshTokensParams) service, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
        return null;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // A failed result passed in is thrown here; a successful one just leads to null.
        kotlin.ResultKt.throwOnFailure(obj);
        return null;
    }
}
