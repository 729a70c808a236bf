/*
 * Base class for navigation argument types. Each subclass parses a value from a string and reads
 * or writes it in a Bundle under a key, and nullable records whether the type accepts null. The
 * static fields are shared ScalarNavType and ArrayNavType instances, each built from a nullable
 * flag and an integer selector. toString returns getName, and parseValue by default ignores the
 * previous value.
 */
package app.nav;

import android.os.Bundle;

public abstract class NavType {
    /**
     * The selector numbers repeat across the two classes, for example 0 in both referenceType and
     * nullableReferenceType, so a variant is known by its class and number together.
     */
    public static final ArrayNavType nullableUnusedType = new ArrayNavType(true, 2);
    public static final ArrayNavType nullableStringType = new ArrayNavType(true, 3);
    public static final ScalarNavType referenceType = new ScalarNavType(false, 0);
    public static final ArrayNavType nullableReferenceType = new ArrayNavType(true, 0);
    public static final ArrayNavType serializableType = new ArrayNavType(true, 1);
    public static final ScalarNavType parcelableArrayType = new ScalarNavType(true, 5);
    public static final ScalarNavType boolType = new ScalarNavType(false, 1);
    public static final ArrayNavType enumType = new ArrayNavType(true, 8);
    public static final ArrayNavType nullableEnumType = new ArrayNavType(true, 9);
    public static final ScalarNavType intType = new ScalarNavType(false, 2);
    public static final ScalarNavType longType = new ScalarNavType(false, 4);
    public static final ArrayNavType nullableIntType = new ArrayNavType(true, 4);
    public static final ArrayNavType nullableLongType = new ArrayNavType(true, 5);
    public static final ScalarNavType floatType = new ScalarNavType(false, 3);
    public static final ArrayNavType nullableFloatType = new ArrayNavType(true, 6);
    public static final ArrayNavType nullableBoolType = new ArrayNavType(true, 7);
    public final boolean nullable;

    public NavType(boolean nullable) {
        this.nullable = nullable;
    }

    public abstract Object fromString(String value);

    public abstract Object getValue(Bundle bundle, String key);

    public abstract void putValue(Bundle bundle, String key, Object value);

    @Override
    public final String toString() {
        return getName();
    }

    /**
     * Not final, so subclasses can override it to use previousValue; the base version parses value
     * alone.
     */
    public Object parseValue(Object previousValue, String value) {
        return fromString(value);
    }

    public abstract String getName();
}
