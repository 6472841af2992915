package com.elsavia.ztapp.unified.ui.login;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

class AutoLoginRunnable implements Runnable {
    final DialogActionListener listener;

    AutoLoginRunnable(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        // Ticks the SDK checkbox first so the click below passes the agreement check. Action 1
        // clicks the SDK's own login button; action 0 re-runs onWechatLoginClick.
        OneKeyLoginManager.getInstance().setCheckBoxValue(true);

        if (listener.action == 1) {//自动登录
            OneKeyLoginManager.getInstance().performLoginClick();
        } else if (listener.action == 0) {
            listener.activity.onWechatLoginClick();
        }
    }
}
