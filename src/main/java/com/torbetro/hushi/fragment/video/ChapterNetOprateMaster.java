/*
 * Network calls for a course's chapter videos and their comments, and for the user's watch
 * history. Most of them go through UserRequest and parse lists with ListCallBack into the given
 * observer. sendComment instead builds a DataRequester with uid and token itself and reports only
 * success or failure. getChapterData uses the sid from the String constructor, so an instance
 * built from a Context sends a null sid.
 */
package com.torbetro.hushi.fragment.video;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.activity.person.BrowsedVideosRecordBean;
import com.torbetro.hushi.bean.ChapterVedioBean;
import com.torbetro.hushi.common.request.CodeCallBack;
import com.torbetro.hushi.common.request.JsonCallBack;
import com.torbetro.hushi.common.request.ListCallBack;
import com.torbetro.hushi.common.request.UserRequest;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.professional_classification.DataRequester;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.MD5Encoder;

/**
 * 课程章节: a course's chapters, marking one watched, and the comments on a chapter. Its
 * ResultObserver and SingleBeanResultObserver are CacheManager's.
 */
public class ChapterNetOprateMaster extends CacheManager {
    private static final String TAG = "ChapterNetOprateMaster";
    /**
     * Set only by the Context constructor.
     */
    private Context mContext;
    /**
     * Set only by the String constructor, and read by getChapterData.
     */
    private String sid;

    public ChapterNetOprateMaster(Context context) {
        this.mContext = context;
    }

    /**
     * For the chapters of course sid.
     */
    public ChapterNetOprateMaster(String sid) {
        this.sid = sid;
    }


    public void getChapterData(ResultObserver<ChapterVedioBean> observer) {
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.CHAPTER_VIDEOS_URL).addParams("sid", sid)
                .create().requestData(new ListCallBack<>(ChapterVedioBean.class, observer));
    }

    /**
     * Records that the user watched the chapter.
     */
    public void markVedioBrowsed(ChapterVedioBean chapter) {
        // The reply is ignored: both callbacks are empty, so the caller never learns whether the
        // mark was recorded.
        UserRequest.of(HttpRequest.HttpMethod.POST, HttpConfig.VIDEO_BROWSE_URL)
                .addParams("sid", chapter.sid)
                .addParams("chid", chapter.chid)
                .create().requestData(new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
            }

            @Override
            protected void onFailed(String msg) {
            }
        });
    }

    public void getComment(ChapterVedioBean chapter, ResultObserver<VideoCommentItemBean> observer) {
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.VIDEO_COMMENTS_URL).addParams("chid", chapter.chid)
                .create().requestData(new ListCallBack<>(VideoCommentItemBean.class, observer));
    }

    /**
     * Posts a comment on the chapter; the result says whether the backend took it.
     */
    public void sendComment(ChapterVedioBean chapter, String content, String uid, final SingleBeanResultObserver<Boolean> observer) {
        new DataRequester.Builder().method(HttpRequest.HttpMethod.POST).url(HttpConfig.VIDEO_COMMENT_SEND_URL)
                .addParams("uid", uid)
                .addParams("token", MD5Encoder.getMD5())
                .addParams("chid", chapter.chid)
                .addParams("content", content)
                .create().requestData(new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                // Any reply that reaches onData counts as success; its contents are not checked.
                observer.result(true);
            }

            @Override
            protected void onFailed(String msg) {
                // The failure message is dropped, and the observer only receives false.
                observer.result(false);
            }
        });
    }

    /**
     * 视频记录: the courses the user watched, newest first.
     */
    public void getBrowsedVideoRecordsNoGroup(int page, ResultObserver<BrowsedVideosRecordBean> observer) {
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.VIDEO_BROWSED_URL).addParams("page", String.valueOf(page))
                .create().requestData(new ListCallBack<>(BrowsedVideosRecordBean.class, observer));
    }

    public void deleteBrowsedVideoRecords(String hids, SingleBeanResultObserver<Integer> observer) {
        // hids is sent as given. CodeCallBack delivers an Integer result to the observer.
        UserRequest.of(HttpRequest.HttpMethod.POST, HttpConfig.VIDEO_BROWSED_DELETE_URL).addParams("hids", hids)
                .create().requestData(new CodeCallBack(observer));
    }
}
