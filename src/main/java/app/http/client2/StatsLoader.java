/*
 * One-argument suspend lambda that reads the access and refresh tokens from SecurePreferences and
 * wraps them in Ktor BearerTokens. invoke creates a copy bound to the given continuation through
 * create and runs it at once. Because invokeSuspend never suspends, the tokens are returned
 * directly rather than a suspension marker.
 */
package app.http.client2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

import app.recognition2.SecurePreferences;

public final class StatsLoader extends SuspendLambda implements Function1<Object, Object> {
    public final SecurePreferences source;

    public StatsLoader(SecurePreferences preferences, Continuation continuation) {
        super(1, continuation);
        this.source = preferences;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new StatsLoader(this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((StatsLoader) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object inputFlow) {
        // Rethrows the exception if the incoming result is a failure, before any tokens are read.
        kotlin.ResultKt.throwOnFailure(inputFlow);
        return new io.ktor.client.plugins.auth.providers.BearerTokens(this.source.getAccessToken(), this.source.getRefreshToken());
    }
}
