// Stand-in for the carrier one-key login SDK (ShanYan), which can't be had here.
package com.chuanglan.shanyan_sdk.listener;

/** type 2: agreement box (code 1 ticked, 0 not); type 3: login button (code 1 box ticked, 0 not). */
public interface ActionListener {
    void ActionListner(int type, int code, String message);
}
