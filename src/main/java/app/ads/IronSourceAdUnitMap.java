/*
 * Builds a lookup table from the ordinal of each IronSource AD_UNIT constant to a small case
 * number: rewarded video gets 1, interstitial 2, banner 3 and native ad 4. The array is sized from
 * values().length, so the slot of any other constant stays 0.
 */
package app.ads;

import com.ironsource.mediationsdk.IronSource;

public abstract class IronSourceAdUnitMap {

    /** Maps each IronSource ad unit to its case number in switch statements. */
    public static final int[] $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT = new int[IronSource.AD_UNIT.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the loaded SDK throws
        // NoSuchFieldError only for itself. Its slot stays 0 and the remaining constants are still
        // mapped.
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.REWARDED_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.BANNER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.NATIVE_AD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
