/*
 * Two static arrays of attribute ids for the veil layouts.
 */
package app.ui.clicks;

/**
 * Styleable attribute id arrays used by the veil layouts.
 */
public abstract class VeilAttrs {
    /**
     * Holds 11 ids for the layout attributes.
     */
    public static final int[] layoutAttrs = new int[] {2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130969963};

    /**
     * Holds 13 ids for the skeleton attributes.
     */
    public static final int[] skeletonAttrs = new int[] {2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952};
}
