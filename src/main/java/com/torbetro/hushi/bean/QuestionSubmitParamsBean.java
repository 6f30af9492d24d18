/*
 * Public-field holder for the values sent when a test paper is submitted; every value, counts and
 * score included, is kept as a string.
 */
package com.torbetro.hushi.bean;

public class QuestionSubmitParamsBean {
    //       uid 用户id
    public String uid;//	   uid
    public String pid;//pid 试卷ID
    public String score;//score 得到的分值
    public String true_count;//true_count 正确题数
    public String token;//token
    //        error_exam 错题组合	(1_0 第一题 0:错 1:对)
    public String error_exam;//error_exam设	0_0_0_0_1
    public String use_time;//use_time 用时	"120:34:21"
    //        not_do_count 未答题数
    public String not_do_count;
    //        error_count 错误题数
    public String error_count;

    public QuestionSubmitParamsBean(String uid, String pid, String score, String true_count, String token, String error_exam, String use_time) {
        this.uid = uid;
        this.pid = pid;
        this.score = score;
        this.true_count = true_count;
        this.token = token;
        this.error_exam = error_exam;
        this.use_time = use_time;
    }

    /**
     * The nine-argument form adds the unanswered and wrong-answer counts; the seven-argument form
     * leaves both null.
     */
    public QuestionSubmitParamsBean(String uid, String pid, String score, String true_count, String token, String error_exam, String use_time, String not_do_count, String error_count) {
        this(uid, pid, score, true_count, token, error_exam, use_time);
        this.not_do_count = not_do_count;
        this.error_count = error_count;
    }


}
