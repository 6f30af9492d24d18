package com.torbetro.hushi.tab5_my.bean;

/**
 * Kept by ChapterPracticeExpandableAdapterByCZ; it holds nothing.
 */
public class ChildItemDialogBean {
}
