/*
 * Wraps an event type string in a new HzSDKBean on every call.
 */
package huodong_hezi;

import com.hdhz.hezisdk.bean.HzSDKBean;

/**
 * Turns an app event into the campaign service's event.
 */
public class HdHzModule {

    public HzSDKBean getHZSDKBean(String eventType) {
        return new HzSDKBean(eventType);
    }
}
