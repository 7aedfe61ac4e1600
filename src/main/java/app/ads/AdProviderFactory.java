/*
 * Builds the rewarded-ad handler to use for a given placement.
 */
package app.ads;

public interface AdProviderFactory {
    RewardedAdHandler create(AdPlacement placement);
}
