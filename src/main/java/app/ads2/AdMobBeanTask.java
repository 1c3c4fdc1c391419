/*
 * Defers one action on an AdMobBean until a thread runs this Runnable; the int passed at
 * construction picks the action.
 */
package app.ads2;

import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;

/**
 * Mode 0 loads the bean with AdManager.application; any other mode calls reload.
 */
public final class AdMobBeanTask implements Runnable {
    public final AdMobBean bean;
    public final int mode;

    public AdMobBeanTask(AdMobBean bean, int i) {
        this.mode = i;
        this.bean = bean;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The context comes from the static AdManager.application, so the task needs no
                // context of its own.
                bean.load(AdManager.application);
                break;
            default:
                bean.reload();
                break;
        }
    }
}
