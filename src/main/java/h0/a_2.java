package h0;

/** String building helper shared by toString() methods. */
public final class a_2 {
    private a_2() {
    }

    /** Appends value and then end to builder, and returns the whole text. */
    public static String o(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
