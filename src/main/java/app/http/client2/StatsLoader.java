package app.http.client2;

import E4.x_2;

import K4.i_2;

import R4.l_2;

import app.recognition2.SecurePreferences;

public final class StatsLoader extends i_2 implements l_2 {
    public final SecurePreferences source;

    /**
     * Each run reads the tokens at that moment, not when the loader was built.
     */
    public StatsLoader(SecurePreferences preferences, I4.d_2 continuation) {
        super(1, continuation);
        this.source = preferences;
    }

    @Override
    public final I4.d_2 create(I4.d_2 continuation) {
        return new StatsLoader(this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Always starts a new loader and runs it at once.
        return ((StatsLoader) create((I4.d_2) obj)).invokeSuspend(x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object inputFlow) {
        E4.a_2.d(inputFlow);
        return new S3.l_2(this.source.getAccessToken(), this.source.getRefreshToken());
    }
}
