/*
 * Stand-in for the SSLCommerz payment SDK (com.torriren.sslcommerzlibrary), which no registry serves:
 * four free values that travel with the payment.
 */
package com.torriren.sslcommerzlibrary.model.initializer;

public class SSLCAdditionalInitializer {
    private String valueA, valueB, valueC, valueD;

    public void setValueA(String valueA) {
        this.valueA = valueA;
    }

    public void setValueB(String valueB) {
        this.valueB = valueB;
    }

    public void setValueC(String valueC) {
        this.valueC = valueC;
    }

    public void setValueD(String valueD) {
        this.valueD = valueD;
    }
}
