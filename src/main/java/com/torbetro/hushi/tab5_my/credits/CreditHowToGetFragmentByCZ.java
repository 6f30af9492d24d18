/*
 * Reuses the parent's help page whole and only overrides helpText, so layout and binding come from
 * CreditHowToUseFragmentByCZ.
 */
package com.torbetro.hushi.tab5_my.credits;

/**
 * 如何获取: how the wallet's balance is topped up.
 */
public class CreditHowToGetFragmentByCZ extends CreditHowToUseFragmentByCZ {

    public static CreditHowToGetFragmentByCZ create() {
        return new CreditHowToGetFragmentByCZ();
    }

    @Override
    protected String helpText() {
        return "在“我的钱包”点击充值，输入金额并完成支付后，金额即存入账户余额。";
    }
}
