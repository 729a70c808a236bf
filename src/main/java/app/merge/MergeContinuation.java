/*
 * Resume record for MergeStep.merge that holds the loop state that must survive suspension: the
 * input list, its iterator, the current MergeInputs, a reader and a request builder. On resumption
 * it stores the value and re-enters merge.
 */
package app.merge;

import app.data2.DataReader;
import app.http.client.RequestBuilder2;

import java.util.Iterator;
import java.util.List;

public final class MergeContinuation extends K4.c_2 {
    public Object state;
    public RequestBuilder2 requestBuilder;
    public List inputs;
    public Iterator iterator;
    public MergeInputs current;
    public DataReader reader;
    public Object result;
    public int label;
    public final MergeStep owner;

    public MergeContinuation(MergeStep step, K4.c_2 cont) {
        super(cont);
        this.owner = step;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.merge(null, null, this);
    }
}
