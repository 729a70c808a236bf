package app.merge;

import F4.H_2;
import F4.l_2;

import java.util.ArrayList;
import java.util.Set;

/**
 * allowedKeys is built once from the default and common keys, and items starts empty.
 */
public final class MergeRegistry {
    public final Set allowedKeys;
    public final ArrayList items = new ArrayList();

    public MergeRegistry() {
        this.allowedKeys = l_2.i1(H_2.Z(DefaultAllowedKey.INSTANCE, CommonAllowedKey.VALUE));
    }
}
