/* Stand-in for RongCloud IM (io.rong.imlib), an IM server that can't be had here: a user as the IM shows them. */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    public final String userId;
    public final String name;
    public final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}
