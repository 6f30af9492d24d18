/* Stand-in for the CC video cloud SDK (com.bokecc.sdk.mobile), which can't be had here: the definitions of a video. */
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

import java.util.HashMap;

public interface OnProcessDefinitionListener {
    void onProcessDefinition(HashMap<Integer, String> definitionMap);

    void onProcessException(DreamwinException exception);
}
