/*
 * Serializable holder for a chapter video entry with public fields, plus isPlayingNow, a local
 * flag that starts false.
 */
package com.torbetro.hushi.bean;

import java.io.Serializable;

public class ChapterVedioBean implements Serializable{
    public String chid;

    public String tname;

    public String stitle;

    public String information;

    public int goodsnum;

    public String ctitle;

    public int encrypt;

    public String paths;

    public int playnum;

    public String sid;

    public int commentsnum;

    public String thumbs;

    public boolean isPlayingNow = false;


}
