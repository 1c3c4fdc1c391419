/*
 * Runnable that always builds a Banner request from adData through the controller's e_3. It
 * collects bidding, demand-source and product-type pairs for the request, then passes the request
 * alone to the controller's a.
 */
package app.sdk.task;

public final class RequestBannerTask implements Runnable {
    public com.ironsource.sdk.b_2 adData;
    public com.ironsource.sdk.d.b_2 controller;

    @Override
    public final void run() {
        com.ironsource.sdk.d.b_2 parent = this.controller;
        com.ironsource.sdk.b_2 data = this.adData;
        com.ironsource.sdk.g.c request = parent.e_3.a(com.ironsource.sdk.g.d_2.e.Banner, data);
        com.ironsource.sdk.a.a_2 builder = new com.ironsource.sdk.a.a_2();
        builder.a("isbiddinginstance", data.d).a("demandsourcename", data.c).a("producttype", com.ironsource.sdk.d_2.a(data));
        com.ironsource.sdk.a.f_2.a(com.ironsource.sdk.a.h_2.m, builder.a);
        parent.a.a(request);
    }
}
