/*
 * Holds one video download's identity, progress and state as plain fields that callers read and
 * write. Nothing here checks a value or changes one on its own.
 */
package com.torbetro.hushi.bean;

import java.util.Date;

/**
 * A video download: its chapter (videoId) in its course (groupId), and its state; status 100
 * waits, 200 downloads, 300 is paused and 400 is done. The title names the file.
 */
public class DownloadInfo {
    private String groupId;
    private String groupName;
    private String videoId;
    private String title;
    /**
     * progress and progressText are separate fields, so a caller that changes one must change the
     * other to keep them in step.
     */
    private int progress;
    private String progressText;
    private int status;
    private Date createTime;
    private int definition;
    private int whereDownloaded;

    /**
     * Leaves the strings and the date null and every int 0, so status 0 is none of the four listed
     * states.
     */
    public DownloadInfo() {
    }

    /**
     * Arguments are stored in field order and taken as given, null included.
     */
    public DownloadInfo(String groupId, String groupName, String videoId, String title, int progress, String progressText,
                        int status, Date createTime, int definition, int whereDownloaded) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.videoId = videoId;
        this.title = title;
        this.progress = progress;
        this.progressText = progressText;
        this.status = status;
        this.createTime = createTime;
        this.definition = definition;
        this.whereDownloaded = whereDownloaded;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public int getStatus() {
        return status;
    }

    /**
     * No check is made: any int is stored, including values other than 100, 200, 300 and 400.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Keeps the caller's Date object itself, so changing that object later changes this download's
     * createTime too.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getWhereDownloaded() {
        return whereDownloaded;
    }

    public void setWhereDownloaded(int whereDownloaded) {
        this.whereDownloaded = whereDownloaded;
    }
}
