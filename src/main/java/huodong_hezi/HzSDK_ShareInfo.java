/*
 * Copies a share request's image, link, title and text into one ShareInfo built with this object.
 */
package huodong_hezi;

import com.torbetro.hushi.share.ShareInfo;

/**
 * What a campaign page asks to share.
 */
public class HzSDK_ShareInfo {
    private final ShareInfo shareInfo = new ShareInfo();

    public HzSDK_ShareInfo(String imgUrl, String linkUrl, String title, String content) {
        shareInfo.setLinklogo(imgUrl);
        shareInfo.setLinkurl(linkUrl);
        shareInfo.setSharetitle(title);
        shareInfo.setShareinfo(content);
    }

    public ShareInfo getDefaultInstance() {
        // The same ShareInfo is returned on every call, so changes a caller makes to it are seen
        // by later callers.
        return shareInfo;
    }
}
