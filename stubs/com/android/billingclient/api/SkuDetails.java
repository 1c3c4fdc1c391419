// Stand-in for Google Play Billing's SkuDetails (the older form of ProductDetails): a product as
// Play lists it, read from its JSON. The stand-in's queries find no products, so it makes none
// itself except for a product a test owns.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.json = new JSONObject(jsonSkuDetails);
        if (json.optString("productId").isEmpty()) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }
        if (json.optString("type").isEmpty()) {
            throw new IllegalArgumentException("SkuType cannot be empty.");
        }
    }

    static SkuDetails of(String sku, String type) {
        try {
            return new SkuDetails(new JSONObject().put("productId", sku).put("type", type).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
