/*
 * Stand-in for the SSLCommerz payment SDK (com.torriren.sslcommerzlibrary), which no registry serves:
 * the record of a paid transaction. Only a test makes one (see IntegrateSSLCommerz.setPaidResult).
 */
package com.torriren.sslcommerzlibrary.model.response;

/**
 * Immutable record of a paid transaction: each field is a string fixed by the constructor and read
 * back through its getter, with no setters.
 */
public class SSLCTransactionInfoModel {
    private final String amount, currencyAmount, cardNo, cardType, cardIssuer, tranId, valId, bankTranId,
            currencyType, sessionkey, status, tranDate;

    public SSLCTransactionInfoModel(String amount, String currencyAmount, String cardNo, String cardType,
                                    String cardIssuer, String tranId, String valId, String bankTranId,
                                    String currencyType, String sessionkey, String status, String tranDate) {
        this.amount = amount;
        this.currencyAmount = currencyAmount;
        this.cardNo = cardNo;
        this.cardType = cardType;
        this.cardIssuer = cardIssuer;
        this.tranId = tranId;
        this.valId = valId;
        this.bankTranId = bankTranId;
        this.currencyType = currencyType;
        this.sessionkey = sessionkey;
        this.status = status;
        this.tranDate = tranDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyAmount() {
        return currencyAmount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardIssuer() {
        return cardIssuer;
    }

    public String getTranId() {
        return tranId;
    }

    public String getValId() {
        return valId;
    }

    public String getBankTranId() {
        return bankTranId;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getSessionkey() {
        return sessionkey;
    }

    public String getStatus() {
        return status;
    }

    public String getTranDate() {
        return tranDate;
    }
}
