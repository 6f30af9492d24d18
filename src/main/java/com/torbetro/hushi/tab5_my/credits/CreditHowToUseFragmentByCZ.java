/*
 * Shows one fixed help text in the fragment_help_text layout. initViewsAndEvents writes helpText()
 * into tv_content, so a subclass changes the page by overriding helpText alone.
 */
package com.torbetro.hushi.tab5_my.credits;

import android.view.View;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.fragment.BaseFragmentByCZ;

/**
 * 如何使用: how the wallet's balance is used.
 */
public class CreditHowToUseFragmentByCZ extends BaseFragmentByCZ {

    public static CreditHowToUseFragmentByCZ create() {
        return new CreditHowToUseFragmentByCZ();
    }

    protected String helpText() {
        return "账户余额可用于购买课程、考试用书和直播班次，下单时选择余额支付即可抵扣相应金额。";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_help_text;
    }

    @Override
    protected void initViewsAndEvents(View contentView) {
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(helpText());
    }

    /**
     * The page has nothing to fetch, so the lazy load is empty.
     */
    @Override
    protected void onLazyLoad() {
    }
}
