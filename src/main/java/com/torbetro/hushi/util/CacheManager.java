/*
 * Keeps the home page data as a JSON string in SPUtil's preferences and reads it back through an
 * observer. Also defines the observer callbacks that request classes such as CreditNetMaster
 * report through.
 */
package com.torbetro.hushi.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.torbetro.hushi.activity.homeProfessional.HomePageBigBean;

import java.util.List;

/**
 * 本地缓存, and the observer types through which data requests report back.
 */
public class CacheManager {
    private static final String HOME_PAGE_KEY = "home_page_big_bean";
    private Context mContext;

    /**
     * With no context, SPUtil falls back to the application context.
     */
    public CacheManager() {
    }

    public CacheManager(Context context) {
        mContext = context;
    }

    /**
     * The kept home data; error() when none is kept.
     */
    public void getHomePageBigBean(SingleBeanResultObserver<HomePageBigBean> observer) {
        // The null default marks data that was never saved.
        String kept = SPUtil.getString(mContext, HOME_PAGE_KEY, null);
        if (kept == null) {
            observer.error();
        } else {
            // Parsing and the callback both run synchronously on the caller's thread.
            observer.result(JSON.parseObject(kept, HomePageBigBean.class));
        }
    }

    /**
     * The lock is this instance, so it only orders writes made through the same CacheManager.
     */
    public synchronized void putHomePageBigBean(HomePageBigBean bean) {
        SPUtil.saveString(mContext, HOME_PAGE_KEY, JSON.toJSONString(bean));
    }

    /**
     * Receives a list result. result(data, observer) handles the data first, so onDataFilled
     * fires after the adapter has it.
     */
    public static abstract class ResultObserver<T> {
        public abstract void result(List<T> data);

        public void result(List<T> data, DataFilledObserver observer) {
            result(data);
            if (observer != null) {
                observer.onDataFilled();
            }
        }

        /**
         * Empty by default, so subclasses that don't override it ignore failures.
         */
        public void error() {
        }
    }

    /**
     * Receives one bean.
     */
    public static abstract class SingleBeanResultObserver<T> {
        public abstract void result(T data);

        public void error() {
        }
    }

    public interface DataFilledObserver {
        void onDataFilled();
    }
}
