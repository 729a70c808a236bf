/*
 * Pairs a SwitchingProvider with a factory id, which is 0 or 1 from that provider's cases 0 and 6.
 */
package app.di;

public final class SwitchingFactory {
    public final int id;
    public final SwitchingProvider switchingProvider;

    public SwitchingFactory(SwitchingProvider switchingProvider, int id) {
        this.id = id;
        this.switchingProvider = switchingProvider;
    }
}
