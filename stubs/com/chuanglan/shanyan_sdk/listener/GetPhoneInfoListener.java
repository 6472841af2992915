// Stand-in for the carrier one-key login SDK (ShanYan), which can't be had here.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
