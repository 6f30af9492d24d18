/*
 * Holds every backend address as a constant built by appending a path to one base. Requests take
 * their URLs from here, so moving the server changes only the base. All URLs are computed once,
 * when the class is first loaded.
 */
package com.torbetro.hushi.config;

/**
 * 接口地址. Every URL is built from one base, read from the system property "hushi.server".
 */
public class HttpConfig {

    /**
     * The property is read once at class load; setting "hushi.server" afterwards changes nothing,
     * so it must be set before this class is first used, and without it a built-in default base is
     * used.
     */
    public static final String BASE_URL = System.getProperty("hushi.server", "http://www.vendor.example");

    /**
     * These two end with a slash so a stored file name is appended directly, e.g. an avatar named
     * a.png gives the base plus /data/upload/avatar/a.png.
     */
    public static final String USER_AVATAR_BASE_URL = BASE_URL + "/data/upload/avatar/";
    public static final String HEADIMAGE = BASE_URL + "/data/upload/";

    public static final String LOGIN_URL = BASE_URL + "/api/user/login";
    public static final String MYCURRICULUMSCHEDULE_URL = BASE_URL + "/api/user/schedule";
    /**
     * Each delete URL sits one path segment below its list, e.g. /api/notice/list and
     * /api/notice/delete; the shown callers read lists with GET and delete with POST and an ids
     * parameter.
     */
    public static final String NOTICE_LIST_URL = BASE_URL + "/api/notice/list";
    public static final String NOTICE_DELETE_URL = BASE_URL + "/api/notice/delete";
    public static final String PAPER_QUESTIONS_URL = BASE_URL + "/api/paper/questions";
    public static final String PAPER_SUBMIT_URL = BASE_URL + "/api/paper/submit";
    public static final String PAPER_WRONG_URL = BASE_URL + "/api/paper/wrong";
    public static final String PAPER_RECORD_URL = BASE_URL + "/api/paper/records";
    public static final String PAPER_RECORD_DELETE_URL = BASE_URL + "/api/paper/records/delete";
    public static final String SHARE_PAPER_URL = BASE_URL + "/api/share/paper";
    public static final String PROFESSION_TREE_URL = BASE_URL + "/api/profession/tree";
    public static final String PAPER_LIST_URL = BASE_URL + "/api/paper/list";
    public static final String CHAPTER_LIST_URL = BASE_URL + "/api/chapter/list";
    public static final String CHANGE_CLASS_STATUS_URL = BASE_URL + "/api/class/change_status";
    public static final String CHANGE_CLASS_APPLY_URL = BASE_URL + "/api/class/change_apply";
    public static final String LIVE_SEEN_RECORD_URL = BASE_URL + "/api/live/seen_records";
    public static final String HISTORY_COURSES_URL = BASE_URL + "/api/history/courses";
    public static final String HISTORY_LESSONS_URL = BASE_URL + "/api/history/lessons";
    /**
     * Ends with a slash, like the upload bases, so a video path is appended directly.
     */
    public static final String VIDEO_PLAY_URL = BASE_URL + "/video/";
    public static final String CHAPTER_VIDEOS_URL = BASE_URL + "/api/chapter/videos";
    public static final String VIDEO_BROWSE_URL = BASE_URL + "/api/video/browse";
    public static final String VIDEO_COMMENTS_URL = BASE_URL + "/api/video/comments";
    public static final String VIDEO_COMMENT_SEND_URL = BASE_URL + "/api/video/comment";
    public static final String SHOP_COURSES_URL = BASE_URL + "/api/shop/courses";
    public static final String SHOP_BOOKS_URL = BASE_URL + "/api/shop/books";
    public static final String COURSE_DETAIL_URL = BASE_URL + "/api/course/detail";
    public static final String COMPANY_PROFILE_URL = BASE_URL + "/api/company/profile";
    /**
     * Browsed-video records and paper history follow the same list and delete pairing.
     */
    public static final String VIDEO_BROWSED_URL = BASE_URL + "/api/video/browsed";
    public static final String VIDEO_BROWSED_DELETE_URL = BASE_URL + "/api/video/browsed/delete";
    public static final String PAPER_HISTORY_URL = BASE_URL + "/api/paper/history";
    public static final String PAPER_HISTORY_DELETE_URL = BASE_URL + "/api/paper/history/delete";
    /**
     * These share the /api/user prefix with login and schedule, so a change of that prefix affects
     * all of them.
     */
    public static final String USER_INFO_URL = BASE_URL + "/api/user/info";
    public static final String USER_NICKNAME_URL = BASE_URL + "/api/user/nickname";
    public static final String USER_SIGN_URL = BASE_URL + "/api/user/sign";
    public static final String ACCOUNT_LIST_URL = BASE_URL + "/api/account/list";
    public static final String ACCOUNT_RECHARGE_URL = BASE_URL + "/api/account/recharge";
    public static final String ORDER_LIST_URL = BASE_URL + "/api/order/list";
    public static final String ADDRESS_LIST_URL = BASE_URL + "/api/address/list";
    public static final String ASK_LIST_URL = BASE_URL + "/api/ask/list";
    public static final String APP_VERSION_URL = BASE_URL + "/api/app/version";
    public static final String APP_PATCH_URL = BASE_URL + "/api/app/patch";
    public static final String STUDY_CIRCLE_URL = BASE_URL + "/api/circle/list";
    public static final String REAL_NAME_URL = BASE_URL + "/api/user/real_name";
    public static final String URL_MODIFY_WORK_BACKGROUND = BASE_URL + "/api/user/work_background";
    public static final String HOME_PAGE_NEW_DATA_URL = BASE_URL + "/api/home/index";
    public static final String GEESEE_LIVE_NEW_URL = BASE_URL + "/api/live/my_classroom";
}
