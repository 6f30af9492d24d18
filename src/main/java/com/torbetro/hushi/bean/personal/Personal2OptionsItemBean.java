/*
 * Holds an image resource id and a title for one options item, exposed to Android data binding;
 * each setter sends its BR id so bound views update at once.
 */
package com.torbetro.hushi.bean.personal;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.torbetro.hushi.BR;

public class Personal2OptionsItemBean extends BaseObservable{
    /**
     * Fields are set directly, so no change notice is sent; views read these values when first
     * bound.
     */
    public Personal2OptionsItemBean(int imgTopRes, String title) {
        this.imgTopRes = imgTopRes;
        this.title = title;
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
