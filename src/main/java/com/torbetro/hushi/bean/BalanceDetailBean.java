/*
 * Holds one wallet record as text, exactly as the backend sends it.
 */
package com.torbetro.hushi.bean;

/**
 * A change of the wallet's balance.
 */
public class BalanceDetailBean {
    public String title;
    public String amount;
    public String time;
}
