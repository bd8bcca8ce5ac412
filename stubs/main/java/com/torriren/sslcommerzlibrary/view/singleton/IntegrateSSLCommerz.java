/*
 * Stand-in for the SSLCommerz payment SDK (com.torriren.sslcommerzlibrary), which no registry serves.
 * A billing service is not rebuilt: this one takes no payment and answers every request as
 * unpaid (transactionFail). Only a test's own call to setPaidResult makes it answer paid; no app
 * code calls it.
 */
package com.torriren.sslcommerzlibrary.view.singleton;

import android.content.Context;

import com.torriren.sslcommerzlibrary.model.initializer.SSLCAdditionalInitializer;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCCustomerInfoInitializer;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

public class IntegrateSSLCommerz {
    private static SSLCTransactionInfoModel paidResult;

    private final Context context;
    private SSLCommerzInitialization initialization;
    private SSLCCustomerInfoInitializer customerInfo;
    private SSLCAdditionalInitializer additional;

    private IntegrateSSLCommerz(Context context) {
        this.context = context;
    }

    public static IntegrateSSLCommerz getInstance(Context context) {
        return new IntegrateSSLCommerz(context);
    }

    /** For tests only: the transaction that the next payments report as paid; null (the default) is unpaid. */
    public static void setPaidResult(SSLCTransactionInfoModel result) {
        paidResult = result;
    }

    public IntegrateSSLCommerz addSSLCommerzInitialization(SSLCommerzInitialization initialization) {
        this.initialization = initialization;
        return this;
    }

    public IntegrateSSLCommerz addCustomerInfoInitializer(SSLCCustomerInfoInitializer customerInfo) {
        this.customerInfo = customerInfo;
        return this;
    }

    public IntegrateSSLCommerz addAdditionalInitializer(SSLCAdditionalInitializer additional) {
        this.additional = additional;
        return this;
    }

    /** Answers the payment request at once through the listener. */
    public void buildApiCall(SSLCTransactionResponseListener listener) {
        if (initialization == null) {
            listener.merchantValidationError("No payment was initialized");
        } else if (paidResult == null) {
            listener.transactionFail("Transaction " + initialization.getTranId() + " of " + initialization.getAmount()
                    + " " + initialization.getCurrency() + " was not paid: no payment service is available");
        } else {
            listener.transactionSuccess(paidResult);
        }
    }
}
