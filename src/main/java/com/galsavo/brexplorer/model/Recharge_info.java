/*
 * Holds one recharge record: id, amount, payment status, payment type and recharge time, each kept
 * as the raw string it was given.
 */
package com.galsavo.brexplorer.model;

public class Recharge_info {
    /**
     * Amount is a String, so any arithmetic or ordering needs parsing first. Compared as text, "9"
     * sorts after "10".
     */
    private String recharge_id,amount,pay_status,pay_type,recharge_on;

    /**
     * Every parameter is a String, so swapping two arguments compiles silently; the arguments must
     * follow field order.
     */
    public Recharge_info(String recharge_id, String amount, String pay_status, String pay_type, String recharge_on) {
        this.recharge_id = recharge_id;
        this.amount = amount;
        this.pay_status = pay_status;
        this.pay_type = pay_type;
        this.recharge_on = recharge_on;
    }

    public String getAmount() {
        return amount;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getRecharge_id() {
        return recharge_id;
    }

    public String getRecharge_on() {
        return recharge_on;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setRecharge_id(String recharge_id) {
        this.recharge_id = recharge_id;
    }

    public void setRecharge_on(String recharge_on) {
        this.recharge_on = recharge_on;
    }
}
