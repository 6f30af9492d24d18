/* Stand-in for iFlytek autoupdate (com.iflytek.autoupdate), an update server that can't be had here. */
package com.iflytek.autoupdate;

public enum UpdateType {
    NoNeed, Optional, Force
}
