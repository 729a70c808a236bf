package app.auth.token;

/**
 * Two mutable slots that stay null until they are assigned.
 */
public final class StepPair {
    public K4.i_2 first;
    public K4.i_2 second;
}
