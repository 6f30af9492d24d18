/*
 * Holds a table of int identifiers, one per bindable name, as public constants. The values run
 * without gaps from 0 to 54, and after _all they follow the names in sorted order: capitalized
 * names come before lowercase ones, and an underscore sorts before letters. Because of that
 * ordering, adding or removing a name renumbers every constant after it. Other code should
 * therefore refer to these fields by name rather than store or compare the literal numbers.
 */
package com.torbetro.hushi;

public class BR {
  /**
   * Zero is taken by _all, which sits first outside the name ordering, so every other name in this
   * table gets a value of 1 or more.
   */
  public static final int _all = 0;

  /**
   * Named ids start at 1, and the three capitalized names come before all the lowercase ones.
   */
  public static final int LoginHandlerModule = 1;

  public static final int LoginParamsModule = 2;

  public static final int Personal2OptionsItemBean = 3;

  public static final int answer_time = 4;

  public static final int answer_total_count = 5;

  public static final int avatar = 6;

  public static final int center_percent_son = 7;

  public static final int checked = 8;

  public static final int controllerStateInfo = 9;

  public static final int courseInfo = 10;

  public static final int current_rank = 11;

  public static final int data = 12;

  public static final int day1 = 13;

  public static final int day2 = 14;

  public static final int day3 = 15;

  public static final int enable = 16;

  public static final int enableSeeErrorSubjectAnswers = 17;

  public static final int error_count = 18;

  public static final int eventHandler = 19;

  public static final int flag = 20;

  public static final int functionTabInfo = 21;

  public static final int handler = 22;

  public static final int hasLogin = 23;

  public static final int imgTopRes = 24;

  public static final int isDataGetSuccess = 25;

  public static final int itemBean = 26;

  public static final int lecture_complete_course_count = 27;

  public static final int lecture_complete_minute_count = 28;

  public static final int lecture_complete_percent_son = 29;

  public static final int lecture_total_course_count = 30;

  public static final int lecture_total_minute_count = 31;

  public static final int not_do_count = 32;

  public static final int p_title = 33;

  public static final int paperItemQuestionModules = 34;

  public static final int password = 35;

  public static final int question_bank_complete_course_count = 36;

  public static final int question_bank_complete_num_count = 37;

  public static final int question_bank_complete_percent_son = 38;

  public static final int question_bank_total_course_count = 39;

  public static final int question_bank_total_num_count = 40;

  public static final int rank = 41;

  public static final int right_count = 42;

  public static final int right_percent = 43;

  public static final int score = 44;

  public static final int show_analysis = 45;

  public static final int signModule = 46;

  public static final int state = 47;

  public static final int str = 48;

  public static final int testPaperResultModule = 49;

  public static final int title = 50;

  public static final int total_count = 51;

  public static final int used_time = 52;

  public static final int userName = 53;

  /**
   * This is the last and highest id, 54, so a new name sorting after it would get 55.
   */
  public static final int wrong_count = 54;
}
