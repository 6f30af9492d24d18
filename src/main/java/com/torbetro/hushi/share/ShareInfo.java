/*
 * A plain bean for what one share shows: title, text, link and logo image.
 */
package com.torbetro.hushi.share;

/**
 * 分享内容: title, text, link and logo.
 */
public class ShareInfo {
    /**
     * The lowercase field names match the backend's JSON keys, which fastjson maps through these
     * setters when it builds PaperShareInfo.
     */
    private String sharetitle;
    private String shareinfo;
    private String linkurl;
    private String linklogo;

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getShareinfo() {
        return shareinfo;
    }

    public void setShareinfo(String shareinfo) {
        this.shareinfo = shareinfo;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getLinklogo() {
        return linklogo;
    }

    public void setLinklogo(String linklogo) {
        this.linklogo = linklogo;
    }
}
