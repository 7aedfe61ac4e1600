/*
 * Result type for billing queries, with two variants: a failure that carries an integer code, and
 * a success that carries the returned purchases.
 */
package billing;

import java.util.List;

public interface BillingResult {

    public final class ErrorResult implements BillingResult {
        public final int code;

        public ErrorResult(int code) {
            this.code = code;
        }
    }

    public final class PurchasesResult implements BillingResult {

        public final List<Purchase2> purchases;

        public PurchasesResult(List<Purchase2> list) {
            this.purchases = list;
        }

    }

}
