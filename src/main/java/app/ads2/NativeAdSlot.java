/*
 * Slot that fills its list from the shared AdCache.preNativeAds instead of requesting ads itself.
 * load clears the list, hands a LoadAdsTask to TaskRunner and then copies the cache. getAd always
 * returns null, and canShow needs a non-empty list and a positive minCount.
 */
package app.ads2;

import android.content.Context;

import java.util.ArrayList;

import adsupport.AdCache;
import adsupport.LoadAdsTask;
import logging.LogConfig;
import util.TaskRunner;

public final class NativeAdSlot extends AdSlot {

    /**
     * Must be assigned before load or canShow is called, because both use it without a null check.
     */
    public ArrayList nativeAds;

    public int minCount;

    @Override
    public boolean canShow() {
        return nativeAds.size() > 0 && minCount > 0;
    }

    @Override
    public Object getAd() {
        toString();
        int logLevel = LogConfig.level;
        return null;
    }

    @Override
    public void load(Context context) {
        toString();
        int logLevel = LogConfig.level;
        ArrayList nativeAds = this.nativeAds;
        nativeAds.clear();
        try {
            ArrayList ads = AdCache.preNativeAds;
            TaskRunner.execute(new LoadAdsTask(context, 2));
            nativeAds.addAll(AdCache.preNativeAds);
        } catch (Exception e){
            // Any exception is printed and swallowed, which leaves the list cleared or only partly
            // filled.
            e.printStackTrace();
        }
    }


}
