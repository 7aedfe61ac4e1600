/*
 * Three product kinds, two for ad removal and one regular.
 */
package app.dorrotia.purchase;

public enum ProductKind {
  AD_REMOVE, AD_REMOVE_MODAL, REGULAR
}
