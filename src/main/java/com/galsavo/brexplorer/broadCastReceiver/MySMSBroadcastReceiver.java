/*
 * Receives SMS Retriever broadcasts and turns each result status into one call on the registered
 * OTPListener. On success the message text comes from the intent extras and, when it contains a
 * fixed sender phrase, is cut down to its first standalone four-digit group. Timeout and three
 * error statuses map to the other two callbacks. The listener must be set through setOTPListener
 * before a broadcast arrives, because every callback is skipped while it is null.
 */
package com.galsavo.brexplorer.broadCastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * Public and nullable, so a receiver registered without a listener consumes each broadcast
     * silently.
     */
    public OTPListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            Status status = (Status) bundle.get(SmsRetriever.EXTRA_STATUS);
            // Status codes not listed here fall out of the switch with no callback at all.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String message = (String) bundle.get(SmsRetriever.EXTRA_SMS_MESSAGE);

                    // Only messages from the sender are reduced to their 4-digit code
                    Pattern senderPattern = Pattern.compile("\\bExample Corp\\b");
                    Matcher senderMatcher = senderPattern.matcher(message);

                    if (senderMatcher.find()) {
                        // Word boundaries keep longer digit runs out: in "code 4821 ref 123456"
                        // the match is "4821", while a text holding only "123456" gives no match.
                        Pattern p = Pattern.compile("\\b\\d{4}\\b");
                        Matcher m = p.matcher(message);
                        if (m.find()) {
                            message = m.group(0);
                        }
                    }
                    // Without the sender phrase, or without a four-digit group, the listener
                    // receives the whole message text rather than a code.
                    if (listener != null) {
                        listener.onOTPReceived(message);
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:

                    if (listener != null) {
                        listener.onOTPTimeOut();
                    }
                    break;
                case CommonStatusCodes.API_NOT_CONNECTED:
                    // API_NOT_CONNECTED
                    if (listener != null) {
                        listener.onOTPReceivedError("API NOT CONNECTED");
                    }
                    break;
                case CommonStatusCodes.NETWORK_ERROR:
                    // NETWORK_ERROR
                    if (listener != null) {
                        listener.onOTPReceivedError("NETWORK ERROR");
                    }
                    break;
                case CommonStatusCodes.ERROR:
                    // Some thing has gone wrong
                    if (listener != null) {
                        listener.onOTPReceivedError("SOME THING WENT WRONG");
                    }
                    break;
            }
        }
    }

    public void setOTPListener(OTPListener listener) {
        this.listener = listener;
    }

    public interface OTPListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();

        void onOTPReceivedError(String error);
    }
}
