/*
 * Holds a shop book; id, price and image stay as text.
 */
package com.torbetro.hushi.bean;

/**
 * 考试用书: a book of the shop.
 */
public class BookBean {
    public String id;
    public String title;
    public String price;
    public String image;
}
