/*
 * Resume record for AuthStep.firstStep: on resumption it keeps the incoming value and re-enters
 * firstStep with itself.
 */
package app.auth.token;

import b5.p_2;

public final class FirstStepContinuation extends K4.c_2 {
    public p_2 scope;
    public AuthStep state;
    public Object result;
    public int label;
    public final AuthStep owner;

    public FirstStepContinuation(AuthStep auth, K4.c_2 cont) {
        super(cont);
        this.owner = auth;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits, so a label of 1 becomes 0x80000001.
        label |= Integer.MIN_VALUE;
        return owner.firstStep(this);
    }
}
