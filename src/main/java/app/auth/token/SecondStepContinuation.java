/*
 * Resume record for AuthStep.secondStep that keeps scope and state across suspension; on
 * resumption it stores the value and re-enters secondStep with null first.
 */
package app.auth.token;

import b5.p_2;

public final class SecondStepContinuation extends K4.c_2 {
    public p_2 scope;
    public AuthStep state;
    public Object result;
    public int label;
    public final AuthStep owner;

    public SecondStepContinuation(AuthStep auth, K4.c_2 cont) {
        super(cont);
        this.owner = auth;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.secondStep(null, this);
    }
}
