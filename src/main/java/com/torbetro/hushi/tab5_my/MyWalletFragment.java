/*
 * Shows the wallet: the account balance in yuan and up to the first four balance records from page
 * 1 of the account list fetched by CreditNetMaster. The same fetch runs on view setup and again
 * after a successful recharge with request code 108.
 */
package com.torbetro.hushi.tab5_my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.wallet.RechargeActivity;
import com.torbetro.hushi.bean.BalanceDetailBean;
import com.torbetro.hushi.bean.BalanceOutBean;
import com.torbetro.hushi.fragment.BaseFragmentByCZ;
import com.torbetro.hushi.tab5_my.credits.CreditNetMaster;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.NumUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class MyWalletFragment extends BaseFragmentByCZ {
    /**
     * Bound by ViewUtils.inject in initViewsAndEvents; they are null before that call.
     */
    @ViewInject(R.id.tv_avalable_account)
    TextView tv_total_credits;
    @ViewInject(R.id.listv_some_charge_list)
    ListView listv_some_charge_list;

    private CreditNetMaster creditNetMaster;
    private BalanceRecordAdapter accoutRecordAdapter;

    public static MyWalletFragment create() {
        return new MyWalletFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        ViewUtils.inject(this, view);
        creditNetMaster = new CreditNetMaster(mContext);
        accoutRecordAdapter = new BalanceRecordAdapter(mContext);
        listv_some_charge_list.setAdapter(accoutRecordAdapter);
        getData(creditNetMaster, accoutRecordAdapter);
    }

    /**
     * Formats the balance through NumUtil.return2InString and appends "元". A list of up to four
     * records replaces the adapter's contents as it is; a longer list is cut to its first four. A
     * null or empty list leaves the previous records in place.
     */
    private void getData(CreditNetMaster creditNetMaster, final BalanceRecordAdapter accoutRecordAdapter) {
        creditNetMaster.getAccountList(1, new CacheManager.SingleBeanResultObserver<BalanceOutBean>() {
            @Override
            public void result(BalanceOutBean data) {
                String totalMoney = NumUtil.return2InString(Double.valueOf(data.balance));
                tv_total_credits.setText(totalMoney + "元");
                List<BalanceDetailBean> balanceDetailBeanList = data.list;
                if (balanceDetailBeanList != null && balanceDetailBeanList.size() > 0) {
                    //最多显示前4条记录
                    if (balanceDetailBeanList.size() <= 4) {
                        accoutRecordAdapter.replaceAll(balanceDetailBeanList);
                    } else {
                        accoutRecordAdapter.replaceAll(balanceDetailBeanList.subList(0, 4));
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_recharge, R.id.rl_account_detail})
    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                //充值
                skipForResult(RechargeActivity.class, 108);
                break;
            case R.id.rl_account_detail:
                //账户明细
                skip(WalletDetailActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful recharge reloads; a cancelled one keeps the shown data.
        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            getData(creditNetMaster, accoutRecordAdapter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
