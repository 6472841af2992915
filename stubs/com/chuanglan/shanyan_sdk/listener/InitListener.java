// Stand-in for the carrier one-key login SDK (ShanYan), which can't be had here.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
