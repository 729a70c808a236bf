/*
 * Constant arrays of attribute resource ids, grouped into primary, secondary and tertiary sets.
 */
package app.nav;

public abstract class NavAttrs {
    public static final int[] attrsSecondary = {2130969472};
    public static final int[] attrsTertiary = {2130969143};
    public static final int[] attrsPrimary = {16842755, 2130968578, 2130968958, 2130968959, 2130969766};
}
