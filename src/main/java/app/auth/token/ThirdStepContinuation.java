/*
 * Resume record for TokenAuthenticator.attachAuthHeader that keeps a RequestBuilder2 in state
 * across suspension; on resumption it saves the value and re-enters attachAuthHeader with null
 * first.
 */
package app.auth.token;

import app.http.client.RequestBuilder2;

public final class ThirdStepContinuation extends K4.c_2 {
    public RequestBuilder2 state;
    public Object result;
    public int label;
    public final TokenAuthenticator owner;

    public ThirdStepContinuation(TokenAuthenticator auth, K4.c_2 cont) {
        super(cont);
        this.owner = auth;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.attachAuthHeader(null, this);
    }
}
