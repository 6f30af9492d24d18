/*
 * Loads the home-page data for the user's chosen type and class and hands one HomePageBigBean to
 * an observer. The data comes from the server when online and from CacheManager when offline.
 * Callers set the chosen class with setHomePageChoosedClassBean before getData, because the online
 * request reads the type and class ids from that bean. A successful response is parsed on a
 * ThreadPoolManager thread, delivered, and then written to the cache so a later offline call can
 * return it. An HTTP failure, a non-zero result code or malformed JSON each report error() instead
 * of a result.
 */
package com.torbetro.hushi.activity.homeProfessional;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torbetro.hushi.bean.HomePageChoosedClassBean;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.professional_classification.DataRequester;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.MD5Encoder;
import com.torbetro.hushi.util.NetWorkStatusUtil;
import com.torbetro.hushi.util.SPUtil;
import com.torbetro.hushi.util.ThreadPoolManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页数据处理类
 */

public class HomePageNetMaster {

    private static final String TAG = "HomePageNetMaster";
    private Context context;
    /**
     * Created once per instance; it is the offline source and is rewritten after each successful
     * parse.
     */
    private final CacheManager cacheManager;
    /**
     * Only written by the setters and logged; the request itself takes cid from
     * homePageChoosedClassBean.
     */
    private String cid;
    /**
     * Source of tid and cid for the online request; it must be non-null before getData runs while
     * the network is available.
     */
    private HomePageChoosedClassBean homePageChoosedClassBean;

    public HomePageNetMaster(Context context) {
        this.context = context;
        cacheManager = new CacheManager(context);
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setHomePageChoosedClassBean(HomePageChoosedClassBean homePageChoosedClassBean) {
        this.homePageChoosedClassBean = homePageChoosedClassBean;
        // A null bean clears the field but leaves the previous cid in place.
        if (homePageChoosedClassBean != null) {
            cid = homePageChoosedClassBean.getClassBean().getCid();
        }
    }

    public void getData(final CacheManager.SingleBeanResultObserver<HomePageBigBean> resultObserver) {
        // Offline, the cached bean (or error when none is kept) is delivered and no request is
        // sent.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, "请链接网络", Toast.LENGTH_SHORT).show();
            cacheManager.getHomePageBigBean(new CacheManager.SingleBeanResultObserver<HomePageBigBean>() {
                @Override
                public void result(HomePageBigBean data) {
                    resultObserver.result(data);
                }

                @Override
                public void error() {
                    resultObserver.error();
                }
            });
            return;
        }
        Log.i(TAG, "getData: cid = " + cid);
        // Every parameter is read at call time, so changing the chosen class between calls changes
        // the next request.
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(HttpConfig.HOME_PAGE_NEW_DATA_URL)
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", User.getInstance(context).getId())
                .addParams("tid", homePageChoosedClassBean.getTypeBean().getTid())
                .addParams("cid", homePageChoosedClassBean.getClassBean().getCid())
                .addParams("phone", SPUtil.getString(context, "user_order_live_course_phone", ""))
                .build()
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        // Parsing moves off the callback thread, so the observer's result() and
                        // error() run on a pool thread and any UI work must be posted by the
                        // observer.
                        ThreadPoolManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "onSuccess: 首页新数据");
                                String json = responseInfo.result;
                                KLog.json(json);
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    int result = jsonObject.getInt("result");
                                    // Any result code other than 0 reports error.
                                    if (result == 0) {
                                        // The data field is read as a string and then parsed
                                        // separately with fastjson into the bean.
                                        String dataJson = jsonObject.getString("data");

                                        if (resultObserver != null) {
                                            HomePageBigBean homePageBigBean = JSON.parseObject(dataJson,
                                                    HomePageBigBean.class);
                                            // The bean reaches the observer before it is cached,
                                            // so the cache write does not delay delivery.
                                            resultObserver.result(homePageBigBean);
                                            cacheManager.putHomePageBigBean(homePageBigBean);
                                        }
                                    } else if (resultObserver != null) {
                                        resultObserver.error();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (resultObserver != null) {
                                        resultObserver.error();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network-level failures report error without falling back to the cache;
                        // the cached bean is used only when no network is available at call time.
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
    }
}
