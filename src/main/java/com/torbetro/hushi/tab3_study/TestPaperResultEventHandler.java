/*
 * Handles the buttons of a paper result screen: sharing the score, opening the explanations of
 * wrong answers, retaking the paper and opening the answer record list. Each action reads the
 * TestPaperResultModule given at construction, which holds the score figures, the lazily filled
 * list of wrong questions and the parameters needed to restart the paper. Sharing first fetches
 * link data through ShareHelper, then fills in local text and opens the OnekeyShare panel.
 * Failures and the panel's outcomes go through sharedResultHandler, which shows a toast. The
 * wrong-answer path needs setQuestionNetMaster to have been called first whenever the list is not
 * yet loaded.
 */
package com.torbetro.hushi.tab3_study;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torbetro.hushi.activity.QuestionActivityNew;
import com.torbetro.hushi.base.BaseHandlerModule;
import com.torbetro.hushi.bean.QuestionBean;
import com.torbetro.hushi.common.request.QuestionNetMaster;
import com.torbetro.hushi.share.PaperShareInfo;
import com.torbetro.hushi.share.ParseListener;
import com.torbetro.hushi.share.ShareHelper;
import com.torbetro.hushi.share.ShareInfo;
import com.torbetro.hushi.tab5_my.activity.MyPaperRecordActivityByCZ;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import sharesdk.onekeyshare.OnekeyShare;

public class TestPaperResultEventHandler extends BaseHandlerModule {

    private static final String TAG = "TestPaperResultEventHan";
    private TestPaperResultModule testPaperResultModule;
    private QuestionNetMaster questionNetMaster;
    /**
     * When true, reExam finishes this screen after starting the new attempt, so going back skips
     * the old result; only the two-argument constructor can set it.
     */
    private boolean closeSelfWhenReanswer;

    /**
     * Format templates where %1$s takes the paper title and %2$d the number of correct answers;
     * this one is used when right_percent is at least 60, the next one below that.
     */
    private final String SHARE_STR_HIGH = "我在示例学苑《%1$s》中获得%2$d分，快来挑战我吧！";
    private final String SHARE_STR_LOW = "我在示例学苑《%1$s》中获得%2$d分，快来安抚一下我受伤的心灵吧！";

    /**
     * Message codes posted to sharedResultHandler; each one selects a single toast.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;

    /**
     * Delegates to the one-argument constructor first, which resets the flag to false, and only
     * then stores the given value.
     */
    public TestPaperResultEventHandler(TestPaperResultModule testPaperResultModule, boolean closeSelfWhenReanswer) {
        this(testPaperResultModule);
        this.closeSelfWhenReanswer = closeSelfWhenReanswer;
    }

    public TestPaperResultEventHandler(TestPaperResultModule testPaperResultModule) {
        this.testPaperResultModule = testPaperResultModule;
        closeSelfWhenReanswer = false;
    }

    @Override
    public void init(Activity mActivity) {
        super.init(mActivity);

    }

    public void setQuestionNetMaster(QuestionNetMaster questionNetMaster) {
        this.questionNetMaster = questionNetMaster;
    }

    /**
     * 分享
     *
     * @param view
     */
    public void share(View view) {
        String sharedInfo;
        // The number put in the text is total minus wrong minus unanswered: with 20 questions, 5
        // wrong and 3 skipped it reads 12, and if right_percent holds 60 the challenge wording is
        // chosen.
        if (testPaperResultModule.getRight_percent() >= 60) {
            sharedInfo = String.format(SHARE_STR_HIGH,
                    testPaperResultModule.getP_title(),
                    testPaperResultModule.getTotal_count() - testPaperResultModule.getError_count() - testPaperResultModule.getNot_do_count());
        } else {
            sharedInfo = String.format(SHARE_STR_LOW,
                    testPaperResultModule.getP_title(),
                    testPaperResultModule.getTotal_count() - testPaperResultModule.getError_count() - testPaperResultModule.getNot_do_count());
        }
        Log.i(TAG, "share: 试卷分享的内容 ：" + sharedInfo);
        // Copied into a final local so the anonymous listener below can read it.
        final String finalSharedInfo = sharedInfo;
        // Link, logo and other fields come from this asynchronous request; the local text and a
        // fixed title then replace what it returned before the panel opens. A failed request shows
        // the error toast and no panel.
        ShareHelper.getInstance().getPaperResultShareInfo(new ParseListener<PaperShareInfo>() {
            @Override
            public void onError() {
                sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
            }

            @Override
            public void onSuccess(PaperShareInfo shareInfoFromServer) {
                shareInfoFromServer.setShareinfo(finalSharedInfo);
                shareInfoFromServer.setSharetitle("我在做示例学苑试卷");
                showShare(shareInfoFromServer.getDefaultInstance());
            }
        });
    }

    /**
     * The link URL is reused for the title link, the shared page and the site address, and the
     * title doubles as the site name; the outcome of the share reports back through
     * oneKeyShareCallBack.
     */
    private void showShare(ShareInfo shareInfo) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(shareInfo.getSharetitle());
        // 标题的网络链接
        oks.setTitleUrl(shareInfo.getLinkurl());
        // 分享文本
        oks.setText(shareInfo.getShareinfo());
        // 图片的网络路径
        oks.setImageUrl(shareInfo.getLinklogo());
        // 分享链接
        oks.setUrl(shareInfo.getLinkurl());
        // 对这条分享的评论
        oks.setComment("示例学苑试卷棒棒的");
        // 分享此内容的网站名称
        oks.setSite(shareInfo.getSharetitle());
        // 分享此内容的网站地址
        oks.setSiteUrl(shareInfo.getLinkurl());
        // 设置分享结果回调
        oks.setCallback(oneKeyShareCallBack);
        // 启动分享GUI
        oks.show(attachedActivity);
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that constructed this object;
     * share callbacks post here so the toasts appear on that thread instead of whichever thread
     * the callback runs on.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARED_SUCCESS:
                    Toast.makeText(attachedActivity, "恭喜您，分享成功！", Toast.LENGTH_SHORT).show();
                    break;
                case SHARED_ERROR:
                    Toast.makeText(attachedActivity, "分享异常，请重新分享！", Toast.LENGTH_SHORT).show();
                    break;
                case SHARED_CANCEL:
                    Toast.makeText(attachedActivity, "您已经取消了分享，请重新分享！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Maps each share outcome to a message code; the platform and action arguments are only
     * logged, the platform name on success, and do not change which toast appears.
     */
    private PlatformActionListener oneKeyShareCallBack = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            //分享异常
            Log.e(TAG, "onError: ");
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            Log.i(TAG, "onComplete: platform:" + platform.getName());
            //分享成功
            sharedResultHandler.obtainMessage(SHARED_SUCCESS).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            //取消分享
            Log.i(TAG, "onCancel: ");
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };

    /**
     * 查看错题解析
     *
     * @param view
     */
    public void seeErrorSubjectAnswers(View view) {
        // The wrong-question list is requested only while none is stored and a paper id exists;
        // the result is kept in the module so later taps reuse it. A null result is stored as
        // null, so the next tap requests again.
        if (testPaperResultModule != null) {
            if (testPaperResultModule.pid != null && testPaperResultModule.errorQuestionItems == null) {
                questionNetMaster.getErrList(testPaperResultModule.pid, new CacheManager.ResultObserver<QuestionBean>() {
                    @Override
                    public void result(List<QuestionBean> data) {
                        testPaperResultModule.errorQuestionItems = data;
                        if (data != null && testPaperResultModule.reAnswerPaperParams != null)
                            gotoShowAnswerPage();
                    }

                    @Override
                    public void error() {
                        ToastUtil.snakeBarToast(attachedActivity, "无法请求到错题");
                    }
                });
            }
            // Opens the page at once when an earlier tap already loaded the list;
            // reAnswerPaperParams must also be present because the page title is read from it.
            if (testPaperResultModule != null && testPaperResultModule.errorQuestionItems != null && testPaperResultModule != null && testPaperResultModule.reAnswerPaperParams != null)
                gotoShowAnswerPage();
        }
    }

    /**
     * Starts the explanation screen at question 0 with the wrong questions and the user's answers;
     * the receiving screen looks extras up by key, so the keys must keep their exact spelling.
     */
    private void gotoShowAnswerPage() {
        Intent intent = new Intent();
        intent.putExtra("position", 0);
        intent.putExtra("p_title", testPaperResultModule.reAnswerPaperParams.p_title);
        intent.putExtra("qustionItems", (Serializable) testPaperResultModule.errorQuestionItems);
        intent.putExtra("uAnswerList", (Serializable) testPaperResultModule.uAnswerList);
        intent.setClass(attachedActivity, QuestionShowAnswerActivityByCZ.class);
        attachedActivity.startActivity(intent);
    }

    /**
     * 重新考试
     *
     * @param view
     */
    public void reExam(View view) {
        // Does nothing without reAnswerPaperParams. Paper id, title and time come from those
        // params, while the analysis flag, reminder flag and pass, fail and good messages come
        // from the module; p_time is sent as a String, not an int.
        if (testPaperResultModule != null && testPaperResultModule.reAnswerPaperParams != null) {
            Intent intent = new Intent();
            intent.putExtra("paperid", testPaperResultModule.reAnswerPaperParams.paperid);
            intent.putExtra("p_title", testPaperResultModule.reAnswerPaperParams.p_title);
            intent.putExtra("p_time", String.valueOf(testPaperResultModule.reAnswerPaperParams.p_time));
            intent.putExtra("show_analysis", testPaperResultModule.getShow_analysis());
            intent.putExtra("is_remind", testPaperResultModule.is_remind);
            intent.putExtra("pass_info", testPaperResultModule.pass_info);
            intent.putExtra("nopass_info", testPaperResultModule.nopass_info);
            intent.putExtra("good_info", testPaperResultModule.good_info);
            intent.setClass(attachedActivity, QuestionActivityNew.class);
            attachedActivity.startActivity(intent);
            if (closeSelfWhenReanswer) {
                attachedActivity.finish();
            }
        }
    }

    /**
     * 跳转到答题记录界面
     *
     * @param view
     */
    public void gotoMyAnsweredRecordPage(View view) {
        // skip is inherited from BaseHandlerModule and opens the answer record list.
        skip(MyPaperRecordActivityByCZ.class, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
