// Stand-in for the iFlytek idata collector SDK's listener for online configuration (outside code).
package com.iflytek.idata;

import org.json.JSONObject;

public interface OnlineConfigListener {
    void onDataReceived(JSONObject configParams);
}
