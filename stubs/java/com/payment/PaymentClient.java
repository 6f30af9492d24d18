/*
 * Stand-in for the payment service the wallet's recharge pays through, which can't be had here.
 * It answers unpaid; only a test's own call to setPaidForTest makes it answer paid.
 */
package com.payment;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PaymentClient {

    public interface PayListener {
        /**
         * tradeNo is the payment's number when paid, else null.
         */
        void onResult(boolean paid, String tradeNo);
    }

    private static boolean paidForTest;

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void pay(String amount, final PayListener listener) {
        final boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(paid, paid ? UUID.randomUUID().toString() : null);
            }
        });
    }
}
