/*
 * Holds one question as sent by the backend; being Serializable, it can be put into an Intent or
 * Bundle.
 */
package com.torbetro.hushi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 试题: one question with its options ("A".."E" by position), right answer and analysis; u_answer
 * is the user's answer where the backend gives it (wrong questions).
 */
public class QuestionBean implements Serializable {
    public String id;
    public String question;
    public List<String> options;
    public String answer;
    public String analysis;
    public String u_answer;
}
