/*
 * Handles a top-up in two steps. It takes the amount typed, sends it to the payment client, and
 * only on a paid result asks the backend through CreditNetMaster to credit that amount with the
 * trade number. Each outcome shows a toast, sets the result code and closes the screen.
 */
package com.torbetro.hushi.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.payment.PaymentClient;
import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.tab5_my.credits.CreditNetMaster;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.ToastUtil;

/**
 * 充值: pays the amount; once paid the backend credits the balance and the screen returns
 * RESULT_OK, unpaid it returns RESULT_CANCELED.
 */
public class RechargeActivity extends BaseActivity {
    private EditText et_amount;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initTitleBar("充值");
        et_amount = (EditText) findViewById(R.id.et_amount);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The trimmed text, not the parsed number, is what gets paid and credited, so "10.50" goes
        // on exactly as typed.
        final String amount = et_amount.getText().toString().trim();
        double value = 0;
        try {
            // A parse failure leaves value at 0, so the check below rejects the input.
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            // empty or not a number, such as "."
        }
        // Zero, negative and unparsable amounts all stop here; for example "0.00" parses to 0.0
        // and gets the prompt.
        if (value <= 0) {
            ToastUtil.showShort(this, "请输入充值金额");
            return;
        }
        PaymentClient.pay(amount, new PaymentClient.PayListener() {
            @Override
            public void onResult(boolean paid, String tradeNo) {
                // An unpaid result closes the screen without asking the backend, so nothing is
                // credited.
                if (!paid) {
                    ToastUtil.showShort(context, "支付未完成");
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                // Runs only after payment succeeded; the trade number ties the credit to that
                // payment.
                new CreditNetMaster(context).recharge(amount, tradeNo, new CacheManager.SingleBeanResultObserver<Boolean>() {
                    @Override
                    public void result(Boolean credited) {
                        ToastUtil.showShort(context, credited ? "充值成功" : "充值失败，请联系客服");
                        // A paid but uncredited top-up still returns RESULT_CANCELED, the same
                        // code as an unpaid one.
                        setResult(credited ? RESULT_OK : RESULT_CANCELED);
                        finish();
                    }
                });
            }
        });
    }
}
