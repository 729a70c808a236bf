/*
 * Mutable holder for two suspend lambdas, both null until assigned.
 */
package app.auth.token;

public final class StepPair {
    public kotlin.coroutines.jvm.internal.SuspendLambda first;
    public kotlin.coroutines.jvm.internal.SuspendLambda second;
}
