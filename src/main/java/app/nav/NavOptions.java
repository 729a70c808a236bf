package app.nav;

/** The navigation options that NavArgsBuilder starts from: destination and animation resource ids. */
public final class NavOptions {
    public int popUpToId;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
}
