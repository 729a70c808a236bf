/*
 * Starts with an editable set of types, the union of Ktor's platform and common default ignored
 * types, and an empty list of items.
 */
package app.merge;

import static io.ktor.client.plugins.contentnegotiation.ContentNegotiationKt.getDefaultCommonIgnoredTypes;
import static io.ktor.client.plugins.contentnegotiation.DefaultIgnoredTypesJvmKt.getDefaultIgnoredTypes;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import java.util.ArrayList;
import java.util.Set;

public final class MergeRegistry {
    public final Set allowedKeys;
    public final ArrayList items = new ArrayList();

    public MergeRegistry() {
        // toMutableSet builds a new set from the union, so entries can be added or removed without
        // touching the defaults.
        this.allowedKeys = CollectionsKt.toMutableSet(SetsKt.plus(getDefaultIgnoredTypes(), getDefaultCommonIgnoredTypes()));
    }
}
