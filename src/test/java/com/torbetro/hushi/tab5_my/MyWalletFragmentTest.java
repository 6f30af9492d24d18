/*
 * Checks the wallet screen, MyAcccountActivityNewByCZ: it shows the user's balance from the
 * backend and a list of four charge entries, and only a recharge that PaymentClient reports as
 * paid raises that balance. recharge walks the whole round trip: the wallet's recharge button
 * starts RechargeActivity, an amount is entered and paid, the test waits for the recharge screen
 * to finish, and its result code is handed back to the wallet. An unpaid recharge must leave the
 * balance as it was, a paid one must add the amount.
 */
package com.torbetro.hushi.tab5_my;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.payment.PaymentClient;
import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.wallet.RechargeActivity;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.tab5_my.activity.MyAcccountActivityNewByCZ;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWalletFragmentTest {
    private MyAcccountActivityNewByCZ wallet;

    /**
     * The paid switch is static test state in PaymentClient, so it is put back after the test or
     * later tests would see every payment succeed.
     */
    @After
    public void tearDown() {
        PaymentClient.setPaidForTest(false);
    }

    private void waitForBalance(final String balance) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.showsText(wallet.getWindow().getDecorView(), balance);
            }
        });
    }

    /**
     * The started intent is reused both to build RechargeActivity and as the request in
     * receiveResult, so the wallet receives the result for the same request it sent.
     */
    private RechargeActivity recharge(String amount) throws Exception {
        wallet.findViewById(R.id.tv_recharge).performClick();
        Intent started = shadowOf(wallet).getNextStartedActivity();
        final RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, started).setup().get();
        ((EditText) recharge.findViewById(R.id.et_amount)).setText(amount);
        recharge.findViewById(R.id.btn_pay).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recharge.isFinishing();
            }
        });
        // Robolectric does not deliver the result by itself; passing the recharge screen's result
        // code with null data is what lets the wallet react to the payment outcome.
        shadowOf(wallet).receiveResult(started, shadowOf(recharge).getResultCode(), null);
        return recharge;
    }

    @Test
    public void theWalletShowsItsBalanceAndOnlyAPaidRechargeCreditsIt() throws Exception {
        Backend.reset();
        User.getInstance().setId("1");
        wallet = Robolectric.buildActivity(MyAcccountActivityNewByCZ.class).setup().get();
        waitForBalance("100.00元");
        assertEquals(4, ((ListView) wallet.findViewById(R.id.listv_some_charge_list)).getAdapter().getCount());
        // Built without an intent, this screen is only used to check input handling: an amount of
        // "." must be refused with a toast and the screen must stay open.
        RechargeActivity dot = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) dot.findViewById(R.id.et_amount)).setText(".");
        dot.findViewById(R.id.btn_pay).performClick();
        Backend.idle();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertFalse(dot.isFinishing());

        // With the paid switch off the recharge ends as RESULT_CANCELED, a not-completed toast
        // shows, and after Backend.settle the balance is still 100.00.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recharge("20")).getResultCode());
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        assertTrue(Backend.showsText(wallet.getWindow().getDecorView(), "100.00元"));

        // Paid: 100.00 plus 20.5 must show as 120.50, formatted to two decimals.
        PaymentClient.setPaidForTest(true);
        assertEquals(Activity.RESULT_OK, shadowOf(recharge("20.5")).getResultCode());
        waitForBalance("120.50元");
    }
}
