/*
 * Loads the download list from preferences on first access, then writes the whole list back as
 * JSON after every change. All methods lock the class, so lookups and edits never interleave.
 * getDownloadInfos hands out the live list itself, so changes made to it directly are saved only
 * when saveData is called.
 */
package com.torbetro.hushi.util;

import com.alibaba.fastjson.JSON;
import com.torbetro.hushi.bean.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads, by title, kept in SP "download_infos" across restarts; each change is saved.
 */
public class DataSet {
    private static final String KEY = "download_infos";
    private static List<DownloadInfo> downloadInfos;

    private static synchronized List<DownloadInfo> infos() {
        if (downloadInfos == null) {
            // The null context makes SPUtil use the application context.
            String saved = SPUtil.getString(null, KEY, null);
            downloadInfos = saved == null ? new ArrayList<DownloadInfo>() : JSON.parseArray(saved, DownloadInfo.class);
        }
        return downloadInfos;
    }

    public static synchronized List<DownloadInfo> getDownloadInfos() {
        return infos();
    }

    public static synchronized DownloadInfo getDownloadInfo(String title) {
        for (DownloadInfo info : infos()) {
            if (info.getTitle().equals(title)) {
                return info;
            }
        }
        return null;
    }

    public static boolean hasDownloadInfo(String title) {
        return getDownloadInfo(title) != null;
    }

    public static synchronized void addDownloadInfo(DownloadInfo info) {
        infos().add(info);
        saveData();
    }

    public static synchronized void removeDownloadInfo(String title) {
        // An unknown title gives null, and remove(null) leaves the list unchanged; the list is
        // still saved.
        infos().remove(getDownloadInfo(title));
        saveData();
    }

    public static synchronized void updateDownloadInfo(DownloadInfo info) {
        DownloadInfo old = getDownloadInfo(info.getTitle());
        // An info whose title is not already present is not added, but the save still runs.
        if (old != null) {
            infos().set(infos().indexOf(old), info);
        }
        saveData();
    }

    public static synchronized void saveData() {
        SPUtil.saveString(null, KEY, JSON.toJSONString(infos()));
    }
}
