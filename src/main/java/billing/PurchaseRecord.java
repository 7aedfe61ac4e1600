/*
 * Immutable record of one purchase: when it was made, the package name, the purchase token and the
 * product ids it covers.
 */
package billing;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseRecord {

    public final List<String> productIds;

    public final String packageName;

    public final String purchaseToken;

    public final long purchaseTime;

    /**
     * Arguments come in a different order from the field declarations, and the list is stored as
     * given, not copied.
     */
    public PurchaseRecord(long purchaseTime, String packageName, String purchaseToken, ArrayList productIds) {
        this.productIds = productIds;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

}
