/*
 * Shared formatter printing up to two decimals: 3.14159 gives 3.14, 2.0 gives 2.
 */
package mt.io.syncforicloud.json.itemdetailsinfolders;

import java.text.DecimalFormat;

public final class ItemDetailsKt {
    static final DecimalFormat df2 = new DecimalFormat("#.##");
}
