/*
 * Runnable that builds a load request from adData and passes it to the controller's a twice. The
 * product type is Banner when data.a() is true and Interstitial otherwise. That type selects both
 * the request built by e_3 and the listener type the controller is cast to. Key/value pairs
 * describing the ad are collected through a_2 before either call.
 */
package app.sdk.task;

import java.util.Map;

public final class LoadAdTask implements Runnable {
    public com.ironsource.sdk.b_2 adData;
    public com.ironsource.sdk.d.b_2 controller;
    public Map params;

    @Override
    public final void run() {
        com.ironsource.sdk.b_2 data = this.adData;
        com.ironsource.sdk.g.d_2.e productType;
        if (data.a()) {
            productType = com.ironsource.sdk.g.d_2.e.Banner;
        } else {
            productType = com.ironsource.sdk.g.d_2.e.Interstitial;
        }
        com.ironsource.sdk.d.b_2 parent = this.controller;
        com.ironsource.sdk.g.c request = parent.e_3.a(productType, data);
        com.ironsource.sdk.a.a_2 builder = new com.ironsource.sdk.a.a_2();
        // The keys are fixed strings. The values come straight from the adData fields d, h and c,
        // and producttype comes from d_2.a.
        com.ironsource.sdk.a.a_2 builder2 = builder.a("isbiddinginstance", data.d).a("isoneflow", data.h)
                .a("demandsourcename", data.c).a("producttype", com.ironsource.sdk.d_2.a(data));
        builder2.a("custom_c", com.ironsource.sdk.service.a_2.c(data.b));
        com.ironsource.sdk.a.f_2.a(com.ironsource.sdk.a.h_2.h, builder.a);
        Map params = this.params;
        // The cast picks the banner or interstitial listener overload
        if (productType == com.ironsource.sdk.g.d_2.e.Banner) {
            parent.a.a(parent.c, parent.d, request, (com.ironsource.sdk.j.a.b_2) parent);
            parent.a.a(request, params, (com.ironsource.sdk.j.a.b_2) parent);
            return;
        }
        // Every product that is not Banner takes this interstitial path, with the same two calls
        // in the same order.
        parent.a.a(parent.c, parent.d, request, (com.ironsource.sdk.j.a.c) parent);
        parent.a.a(request, params, (com.ironsource.sdk.j.a.c) parent);
    }
}
