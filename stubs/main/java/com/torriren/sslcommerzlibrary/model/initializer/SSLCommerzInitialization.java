/*
 * Stand-in for the SSLCommerz payment SDK (com.torriren.sslcommerzlibrary), which no registry serves:
 * the payment request (store, amount, currency, transaction id, category, sandbox or live).
 */
package com.torriren.sslcommerzlibrary.model.initializer;

public class SSLCommerzInitialization {
    private final String storeId, storePassword, currency, tranId, productCategory, sdkType;
    private final float amount;

    public SSLCommerzInitialization(String storeId, String storePassword, float amount, String currency,
                                    String tranId, String productCategory, String sdkType) {
        this.storeId = storeId;
        this.storePassword = storePassword;
        this.amount = amount;
        this.currency = currency;
        this.tranId = tranId;
        this.productCategory = productCategory;
        this.sdkType = sdkType;
    }

    public float getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTranId() {
        return tranId;
    }
}
