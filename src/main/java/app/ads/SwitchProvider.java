/*
 * Picks what get builds from the id fixed at construction: 0 gives a new SimpleComponent, 1 an
 * IntValue of 2, and any other id a StatusCodes instance.
 */
package app.ads;

public final class SwitchProvider implements Provider {
    public final int providerId;

    public SwitchProvider(int i) {
        this.providerId = i;
    }

    @Override
    public final Object get() {
        int i = this.providerId;
        if (i == 0) {
            return new SimpleComponent();
        }
        if (i == 1) {
            return new common.IntValue(2);
        }
        return new StatusCodes(17, 18, 1006);
    }
}
