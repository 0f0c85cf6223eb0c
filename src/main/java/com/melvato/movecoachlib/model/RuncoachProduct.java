/*
 * Describes one purchasable product: a bundle suffix and a label from JSON, plus a price and an
 * owned flag filled in later through setters. The product id is built from the app's package name
 * and the suffix. The price is kept as display text, and getPriceAsDouble turns it into a number
 * by dropping the leading symbol.
 */
package com.melvato.movecoachlib.model;

import com.melvato.movecoachlib.App;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class RuncoachProduct {
    @SuppressWarnings("unused")
    private static final String TAG = RuncoachProduct.class.getSimpleName();

    @SerializedName("bundle_suffix") private String bundleSuffix = "";
    @SerializedName("label") private String label = "";
    private String price = "";
    private boolean owned = false;

    public RuncoachProduct() {}

    /**
     * Both keys must be present as primitives. A missing key leaves getAsJsonPrimitive with
     * nothing to return, and the call on it fails.
     */
    public RuncoachProduct(JsonObject product) {
        this.bundleSuffix = product.getAsJsonPrimitive("bundle_suffix").getAsString();
        this.label = product.getAsJsonPrimitive("label").getAsString();
    }

    public String getProductId() {
        // The package name and suffix are joined with a dot and lowercased as a whole. For
        // example, package "a.b" and suffix "Pro" give "a.b.pro".
        return (App.getContext().getPackageName() + "." + bundleSuffix).toLowerCase();
    }

    public String getBundleSuffix() {
        return bundleSuffix;
    }

    public void setBundleSuffix(String bundleSuffix) {
        this.bundleSuffix = bundleSuffix;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    // price carries a leading currency symbol
    public double getPriceAsDouble() {
        // Drops the first character and parses the rest, so "$4.99" becomes 4.99. An empty price
        // makes substring throw, and thousands separators make the parse throw.
        return Double.valueOf(getPrice().substring(1, getPrice().length()));
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isOwned() {
        return owned;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }
}
