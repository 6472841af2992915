/*
 * Bridges the consent dialog's confirmation to the login screen: on confirm it posts an
 * AutoLoginRunnable to the UI thread, which reads the stored action code.
 */
package com.elsavia.ztapp.unified.ui.login;

import app.compat.PrivacyDialog;

class DialogActionListener implements PrivacyDialog.OnLoginListener {
    final OneKeyLoginActivity activity;
    final int action;

    DialogActionListener(OneKeyLoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onLogin() {
        activity.runOnUiThread(new AutoLoginRunnable(this));
    }
}
