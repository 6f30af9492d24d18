/*
 * Holds an image resource id, a title and a "new" tip flag for one list item; image and title are
 * exposed to Android data binding, and their setters send the matching BR id so bound views
 * refresh.
 */
package com.torbetro.hushi.bean.personal;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.torbetro.hushi.BR;

public class AdapterImageAndTitleBean extends BaseObservable{
    private boolean showTipNew = false;

    public AdapterImageAndTitleBean(int imgTopRes, String title) {
        this.imgTopRes = imgTopRes;
        this.title = title;
    }


    public AdapterImageAndTitleBean(int imgTopRes, String title, boolean showTipNew) {
        this.imgTopRes = imgTopRes;
        this.title = title;
        this.showTipNew = showTipNew;
    }

    public boolean isShowTipNew() {
        return showTipNew;
    }

    public void setShowTipNew(boolean showTipNew) {
        this.showTipNew = showTipNew;
    }

    private int imgTopRes;
    private String title;
    @Bindable
    public int getImgTopRes() {
        return imgTopRes;
    }

    public void setImgTopRes(int imgTopRes) {
        this.imgTopRes = imgTopRes;
        notifyPropertyChanged(BR.imgTopRes);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }
}
