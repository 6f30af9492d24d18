/*
 * Observable model behind a paper result screen: each setter stores its value and raises the
 * matching generated BR id so data-bound views refresh. Some setters also keep derived flags
 * current: enable follows whether a title is set, and enableSeeErrorSubjectAnswers follows
 * show_analysis and error_count. refresh derives right_percent from the three counts. The public
 * fields carry data for TestPaperResultEventHandler: paper id, cached wrong questions, the user's
 * answers, retake parameters and result messages.
 */
package com.torbetro.hushi.tab3_study;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.torbetro.hushi.bean.QuestionBean;

import java.util.List;

public class TestPaperResultModule extends BaseObservable {
    private static final String TAG = "TestPaperResultModule";
    /**
     * Defaults shown until real values are set; the counts start at zero, so refresh leaves
     * right_percent alone until total_count is set.
     */
    private String rank = "0/0";
    private String used_time = "00:00:00";
    private boolean enable;
    private String p_title;
    private int right_percent;
    private int total_count = 0;
    private int error_count = 0;
    private int not_do_count = 0;
    private int flag = 2;
    private int show_analysis;
    private boolean enableSeeErrorSubjectAnswers;
    /**
     * Null until the caller sets it; while null, the event handler neither retakes the paper nor
     * opens the wrong-answer page.
     */
    public ReAnswerPaperParams reAnswerPaperParams;
    /**
     * Filled by the event handler on the first request and reused on later taps.
     */
    public List<QuestionBean> errorQuestionItems;
    public String pid;
    public List<String> uAnswerList;
    public int is_remind;
    public String good_info;
    public String nopass_info;
    public String pass_info;

    @Bindable
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        notifyPropertyChanged(com.torbetro.hushi.BR.enable);
    }

    @Bindable
    public String getP_title() {
        return p_title;
    }

    /**
     * A null title clears enable and any other value sets it, so enable tracks whether a title is
     * present.
     */
    public void setP_title(String p_title) {
        this.p_title = p_title;
        notifyPropertyChanged(com.torbetro.hushi.BR.p_title);
        if (p_title == null)
            setEnable(false);
        else
            setEnable(true);
    }

    @Bindable
    public int getShow_analysis() {
        return show_analysis;
    }

    /**
     * The wrong-answer flag is recomputed here and in setError_count, so either setter may run
     * first: show_analysis 1 with 3 errors enables it, while show_analysis 0 or zero errors
     * disables it.
     */
    public void setShow_analysis(int show_analysis) {
        this.show_analysis = show_analysis;
        notifyPropertyChanged(com.torbetro.hushi.BR.show_analysis);
        setEnableSeeErrorSubjectAnswers((show_analysis == 1) && error_count > 0);
    }

    @Bindable
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
        notifyPropertyChanged(com.torbetro.hushi.BR.flag);
    }

    @Bindable
    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
        notifyPropertyChanged(com.torbetro.hushi.BR.rank);
    }

    @Bindable
    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
        notifyPropertyChanged(com.torbetro.hushi.BR.total_count);
    }

    @Bindable
    public int getError_count() {
        return error_count;
    }

    public void setError_count(int error_count) {
        this.error_count = error_count;
        notifyPropertyChanged(com.torbetro.hushi.BR.error_count);
        setEnableSeeErrorSubjectAnswers((show_analysis == 1) && error_count > 0);
    }

    @Bindable
    public int getNot_do_count() {
        return not_do_count;
    }

    public void setNot_do_count(int not_do_count) {
        this.not_do_count = not_do_count;
        notifyPropertyChanged(com.torbetro.hushi.BR.not_do_count);
    }

    @Bindable
    public int getRight_percent() {
        return right_percent;
    }

    public void setRight_percent(int right_percent) {
        this.right_percent = right_percent;
        notifyPropertyChanged(com.torbetro.hushi.BR.right_percent);
    }

    @Bindable
    public String getUsed_time() {
        return used_time;
    }

    public void setUsed_time(String used_time) {
        this.used_time = used_time;
        notifyPropertyChanged(com.torbetro.hushi.BR.used_time);
    }

    /**
     * Rounds the share of correct answers to a whole percent: 7 right out of 9 gives 77.78, stored
     * as 78. With total_count 0 the old value is kept. The field is assigned directly, so no
     * change is raised for right_percent.
     */
    public void refresh() {
        if (total_count != 0)
            right_percent = (int) Math.round((total_count - error_count - not_do_count) * 100.0 / total_count);
    }

    @Bindable
    public boolean isEnableSeeErrorSubjectAnswers() {
        return enableSeeErrorSubjectAnswers;
    }

    public void setEnableSeeErrorSubjectAnswers(boolean enableSeeErrorSubjectAnswers) {
        this.enableSeeErrorSubjectAnswers = enableSeeErrorSubjectAnswers;
        notifyPropertyChanged(com.torbetro.hushi.BR.enableSeeErrorSubjectAnswers);
    }

    /**
     * Values needed to restart the same paper, title, paper id and time, which reExam passes on as
     * extras and whose title also heads the explanation page.
     */
    public static class ReAnswerPaperParams {
        public String p_title;
        public String paperid;
        public int p_time;

        public ReAnswerPaperParams(String title, String paperId, int time) {
            p_title = title;
            paperid = paperId;
            p_time = time;
        }
    }
}
