/*
 * States of a billing flow, from connecting through product loading to the purchase outcome. Every
 * state except Loaded is a data-free class reached through its INSTANCE. Loaded is an interface,
 * and LoadedImpl, its implementation here, holds the ProductDetails it was built with. Callers
 * tell states apart by type, so a new state needs a new nested class.
 */
package app.dorrotia.purchase;

import billing.ProductDetails;

public interface BillingState {

  final class Unavailable implements BillingState {
    public static final Unavailable INSTANCE = new Unavailable();
  }

  final class Connecting implements BillingState {
    public final static Connecting INSTANCE = new Connecting();
  }

  final class Disconnected implements BillingState {
    public final static Disconnected INSTANCE = new Disconnected();
  }

  /**
   * Being an interface, Loaded lets callers read product details through getProductDetails without
   * depending on LoadedImpl.
   */
  interface Loaded extends BillingState {
    ProductDetails getProductDetails();

    final class LoadedImpl implements Loaded {
      /**
       * Stored exactly as passed, with no null check, so getProductDetails returns whatever the
       * constructor received, null included.
       */
      public final ProductDetails productDetails;

      public LoadedImpl(ProductDetails productDetails) {
        this.productDetails = productDetails;
      }

      @Override
      public final ProductDetails getProductDetails() {
        return productDetails;
      }
    }
  }

  final class Purchasing implements BillingState {
    public static final BillingState.Purchasing INSTANCE = new BillingState.Purchasing();
  }

  final class Purchased implements BillingState {
    public static final BillingState.Purchased INSTANCE = new BillingState.Purchased();
  }

  /** The purchase went through (ad removal or tokens). */
  final class PurchaseCompleted implements BillingState {
    public static final BillingState.PurchaseCompleted INSTANCE = new BillingState.PurchaseCompleted();
  }

  /** A regular product's purchase went through. */
  final class RegularPurchaseCompleted implements BillingState {
    public static final BillingState.RegularPurchaseCompleted INSTANCE = new BillingState.RegularPurchaseCompleted();
  }

  /**
   * Error carries no cause, so the failure's details have to travel some other way.
   */
  final class Error implements BillingState {
    public static final BillingState.Error INSTANCE = new BillingState.Error();
  }
}
