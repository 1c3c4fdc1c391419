// Stand-in for Google Play Billing's BillingFlowParams: what a purchase flow is for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParamsList;
    final List<SkuDetails> skuDetailsList;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList, List<SkuDetails> skuDetailsList) {
        this.productDetailsParamsList = productDetailsParamsList;
        this.skuDetailsList = skuDetailsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParamsList;
        private List<SkuDetails> skuDetailsList;

        private Builder() {
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            this.productDetailsParamsList = new ArrayList<>(productDetailsParamsList);
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            ArrayList<SkuDetails> list = new ArrayList<>();
            list.add(skuDetails);
            this.skuDetailsList = list;
            return this;
        }

        public BillingFlowParams build() {
            boolean noProducts = productDetailsParamsList == null || productDetailsParamsList.isEmpty();
            boolean noSkus = skuDetailsList == null || skuDetailsList.isEmpty();
            if (noProducts && noSkus) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            if (!noProducts && !noSkus) {
                throw new IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.");
            }
            return new BillingFlowParams(noProducts ? new ArrayList<>() : productDetailsParamsList,
                    noSkus ? new ArrayList<>() : skuDetailsList);
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            private Builder() {
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                if (offerToken == null || offerToken.isEmpty()) {
                    throw new IllegalArgumentException("offerToken can not be empty");
                }
                this.offerToken = offerToken;
                return this;
            }

            /**
             * Play Billing's builder also throws when a subscription's details come without an
             * offer token; this stub only requires the product details.
             */
            public ProductDetailsParams build() {
                if (productDetails == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }
}
