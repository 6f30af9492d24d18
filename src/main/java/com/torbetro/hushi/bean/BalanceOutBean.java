/*
 * Holds the wallet page: the balance as text and its records.
 */
package com.torbetro.hushi.bean;

import java.util.List;

/**
 * 我的钱包: the balance and a page of its records.
 */
public class BalanceOutBean {
    public String balance;
    public List<BalanceDetailBean> list;
}
