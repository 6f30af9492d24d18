/* Stand-in for iFlytek autoupdate (com.iflytek.autoupdate), an update server that can't be had here. */
package com.iflytek.autoupdate;

public interface IFlytekUpdateListener {
    void onResult(int errorcode, UpdateInfo result);
}
