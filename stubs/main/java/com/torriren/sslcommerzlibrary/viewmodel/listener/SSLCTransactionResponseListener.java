/*
 * Stand-in for the SSLCommerz payment SDK (com.torriren.sslcommerzlibrary), which no registry serves:
 * how the payment's outcome reaches the app.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;

public interface SSLCTransactionResponseListener {
    void transactionSuccess(SSLCTransactionInfoModel transactionInfo);

    void transactionFail(String reason);

    void merchantValidationError(String reason);
}
