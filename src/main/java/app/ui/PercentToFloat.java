/*
 * Unboxes percent, divides it as a double by 100 and narrows the result to float, so 25.0 gives
 * 0.25f; both switch branches compute this alike, and a null percent throws NullPointerException.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

// Turns a percentage into a fraction between 0 and 1.
public final class PercentToFloat
implements Function0<Float> {
    public final int mode;
    public final Double percent;

    public PercentToFloat(int n, Double percent) {
        this.mode = n;
        this.percent = percent;
    }

    @Override
    public final Float invoke() {
        switch (this.mode) {
            case 0:
                return (float)(this.percent / 100);
            default:
                return (float)(this.percent / 100);
        }
    }
}
