/*
 * Resume record for TokenAuthenticator.tryRefresh; on resumption it stores the value and calls
 * tryRefresh again, passing null first and itself last.
 */
package app.auth.token;

public final class FourthStepContinuation extends K4.c_2 {
    public Object result;
    public int label;
    public final TokenAuthenticator owner;

    public FourthStepContinuation(TokenAuthenticator auth, K4.c_2 cont) {
        super(cont);
        this.owner = auth;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.tryRefresh(null, this);
    }
}
