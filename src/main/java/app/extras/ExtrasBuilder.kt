package app.extras

/**
 * The Int-taking constructor copies from Extras.EMPTY and ignores its argument.
 */
public class ExtrasBuilder : Extras {
    /**
     * Creates an empty [ExtrasBuilder] instance.
     */
    public constructor(@Suppress("UNUSED_PARAMETER") unused: Int) : this(Extras.EMPTY)

    /**
     * Creates a [ExtrasBuilder] prepopulated with all entries in the [initialExtras].
     */
    public constructor(initialExtras: Extras) {
        map.putAll(initialExtras.map)
    }
}
