/*
 * Fetches the shop's course and book lists one page at a time. Both list calls build a GET through
 * request with token, sid and page parameters. ListCallBack parses the reply into TeacherVeidoBean
 * or BookBean elements for the observer. getCourseList and getBookList are the same calls with a
 * null sid.
 */
package com.torbetro.hushi.fragment.shopping_mall;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.bean.BookBean;
import com.torbetro.hushi.bean.TeacherVeidoBean;
import com.torbetro.hushi.common.request.ListCallBack;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.professional_classification.DataRequester;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.MD5Encoder;

/**
 * 商城: the shop's courses and books, a page at a time; with a sid, those linked to that course.
 */
public class ShopNetMaster {
    private static final String TAG = "ShopNetMaster";
    private Context mContext;

    public ShopNetMaster(Context context) {
        this.mContext = context;
    }

    /**
     * Shared builder; the only difference between the course and book requests is the URL. The
     * token comes from MD5Encoder.getMD5 on every call.
     */
    private static DataRequester request(String url, String sid, int page) {
        return new DataRequester.Builder().method(HttpRequest.HttpMethod.GET).url(url)
                .addParams("token", MD5Encoder.getMD5())
                .addParams("sid", sid)
                .addParams("page", String.valueOf(page))
                .create();
    }

    public void getCourseList(int page, CacheManager.ResultObserver<TeacherVeidoBean> observer) {
        // Passes a null sid; how that parameter is then sent is up to DataRequester.
        getVideoLinkedGood_Lesson(null, page, observer);
    }

    public void getBookList(int page, CacheManager.ResultObserver<BookBean> observer) {
        getVideoLinkedBooks_List(null, page, observer);
    }

    /**
     * The observer parameter is raw, so the compiler does not check its element type against
     * TeacherVeidoBean.
     */
    public void getVideoLinkedGood_Lesson(String sid, int page, CacheManager.ResultObserver observer) {
        request(HttpConfig.SHOP_COURSES_URL, sid, page).requestData(new ListCallBack<>(TeacherVeidoBean.class, observer));
    }

    public void getVideoLinkedBooks_List(String sid, int page, CacheManager.ResultObserver observer) {
        request(HttpConfig.SHOP_BOOKS_URL, sid, page).requestData(new ListCallBack<>(BookBean.class, observer));
    }
}
