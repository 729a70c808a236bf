/*
 * Adds to the y_2 contract a getter for a dispatcher of type B.
 */
package androidx.activity;

public interface C_2 extends androidx.lifecycle.y_2 {
    B getOnBackPressedDispatcher();
}
