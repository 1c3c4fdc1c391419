/*
 * Immutable icon resource and title shown by one PrimeFeatureAdapter row.
 */
package app.billing;

public final class FeatureItem {
    public final int iconRes;
    public final String title;

    public FeatureItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
