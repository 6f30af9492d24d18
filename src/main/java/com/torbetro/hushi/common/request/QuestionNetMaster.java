/*
 * Wraps every paper-related backend call. Each method builds a UserRequest, so uid and token are
 * always sent, adds its own parameters and starts the request at once. Lists come back through
 * ListCallBack as an ArrayList or an error, deletions through CodeCallBack as 0 or 1, and
 * submitPaper through its own callback as the reply's data object. Nothing is cached or kept
 * between calls; every result arrives later on the observer, never as a return value.
 */
package com.torbetro.hushi.common.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.bean.ChapterPracticeGroupBean;
import com.torbetro.hushi.bean.QuestionBean;
import com.torbetro.hushi.bean.QuestionSubmitParamsBean;
import com.torbetro.hushi.bean.TestPaperBean;
import com.torbetro.hushi.bean.study_circle.PaperHistoryBean;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.view.PaperRecordItemBean;

/**
 * 试题: a paper's questions, its submission, wrong questions and the user's answer records.
 */
public class QuestionNetMaster {
    private static final String TAG = "QuestionNetMaster";
    private Context mContext;

    public QuestionNetMaster(Context context) {
        this.mContext = context;
    }


    /**
     * The chapters of the class, each with its papers.
     */
    public void getChapterPracticeGroupData(String tid, String cid, CacheManager.ResultObserver<ChapterPracticeGroupBean> resultObserver) {
        // tid and cid are sent as given; each chapter arrives with its papers already parsed as
        // ChapterPracticeChildBean.
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.CHAPTER_LIST_URL)
                .addParams("tid", tid)
                .addParams("cid", cid)
                .create().requestData(new ListCallBack<>(ChapterPracticeGroupBean.class, resultObserver));
    }

    /**
     * The papers of the class.
     */
    public void getPaperList(String tid, String cid, CacheManager.ResultObserver<TestPaperBean> resultObserver) {
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.PAPER_LIST_URL)
                .addParams("tid", tid)
                .addParams("cid", cid)
                .create().requestData(new ListCallBack<>(TestPaperBean.class, resultObserver));
    }

    /**
     * answerMode goes as decimal text, e.g. 2 becomes "2"; the reply's data array becomes the
     * QuestionBean list.
     */
    public void getQuestions(String paperid, int answerMode, CacheManager.ResultObserver<QuestionBean> resultObserver) {
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.PAPER_QUESTIONS_URL)
                .addParams("paperid", paperid)
                .addParams("answer_mode", String.valueOf(answerMode))
                .create().requestData(new ListCallBack<>(QuestionBean.class, resultObserver));
    }

    /**
     * Sends the answers ("A_B__C", blank for none); the backend scores them and gives back
     * score, true_count, error_count, not_do_count and rank.
     */
    public void submitPaper(QuestionSubmitParamsBean params, String uAnswers, final CacheManager.SingleBeanResultObserver<JSONObject> resultObserver) {
        // Every field of params is sent as it stands, so the caller's own counts go up alongside
        // the answers; the observer then gets the reply's data object, or error on any failure.
        UserRequest.of(HttpRequest.HttpMethod.POST, HttpConfig.PAPER_SUBMIT_URL)
                .addParams("pid", params.pid)
                .addParams("score", params.score)
                .addParams("true_count", params.true_count)
                .addParams("error_exam", params.error_exam)
                .addParams("use_time", params.use_time)
                .addParams("not_do_count", params.not_do_count)
                .addParams("error_count", params.error_count)
                .addParams("u_answer", uAnswers)
                .create().requestData(new JsonCallBack() {
                    @Override
                    protected void onData(JSONObject reply) {
                        // Only the data object is passed on; when the reply has no data the
                        // observer gets null.
                        resultObserver.result(reply.getJSONObject("data"));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        resultObserver.error();
                    }
                });
    }

    /**
     * The questions answered wrongly in the user's last attempt at the paper, each with the
     * user's answer.
     */
    public void getErrList(String paperid, CacheManager.ResultObserver<QuestionBean> resultObserver) {
        // Each QuestionBean here carries u_answer, so the caller can compare it with answer.
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.PAPER_WRONG_URL)
                .addParams("paperid", paperid)
                .create().requestData(new ListCallBack<>(QuestionBean.class, resultObserver));
    }

    /**
     * page goes as decimal text, e.g. 3 becomes "3"; a page with no records arrives as an empty
     * list.
     */
    public void getPaperRecord(int page, CacheManager.ResultObserver<PaperRecordItemBean> resultObserver) {
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.PAPER_RECORD_URL)
                .addParams("page", String.valueOf(page))
                .create().requestData(new ListCallBack<>(PaperRecordItemBean.class, resultObserver));
    }

    /**
     * Gives 0 when the records were deleted and 1 when the backend refused.
     */
    public void deletePaperRecord(String ids, CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        // ids is sent as one string, so a caller deleting several records must join them itself.
        UserRequest.of(HttpRequest.HttpMethod.POST, HttpConfig.PAPER_RECORD_DELETE_URL)
                .addParams("ids", ids)
                .create().requestData(new CodeCallBack(resultObserver));
    }

    /**
     * 背题记录: the papers the user practised, newest first.
     */
    public void getMyPaperHistory(int page, CacheManager.ResultObserver<PaperHistoryBean> resultObserver) {
        // Paged like getPaperRecord, with page as decimal text.
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.PAPER_HISTORY_URL)
                .addParams("page", String.valueOf(page))
                .create().requestData(new ListCallBack<>(PaperHistoryBean.class, resultObserver));
    }

    /**
     * Same 0 or 1 outcome as deletePaperRecord, against the practice-history records; ids is one
     * caller-built string.
     */
    public void deleteMyPaperHistory(String ids, CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        UserRequest.of(HttpRequest.HttpMethod.POST, HttpConfig.PAPER_HISTORY_DELETE_URL)
                .addParams("ids", ids)
                .create().requestData(new CodeCallBack(resultObserver));
    }
}
