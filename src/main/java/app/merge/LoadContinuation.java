/*
 * Resume record for MergeStep.load that keeps a DataLoader across suspension; on resumption it
 * saves the value and calls load again with five nulls and itself.
 */
package app.merge;

import app.data2.DataLoader;

public final class LoadContinuation extends K4.c_2 {
    public DataLoader loader;
    public Object result;
    public int label;
    public final MergeStep owner;

    public LoadContinuation(MergeStep step, K4.c_2 cont) {
        super(cont);
        this.owner = step;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.load(null, null, null, null, null, this);
    }
}
