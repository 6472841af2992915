/*
 * Holds the login page weakly, together with one callback. reset shows an alert, and its positive
 * button calls whatever callback is set at that moment.
 */
package app.compat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elsavia.ztapp.unified.R;

import java.lang.ref.WeakReference;

/**
 * After too many wrong passwords, offers to switch the login page to SMS-code login.
 */
public class LoginHelper {
    /**
     * A weak reference does not keep the page alive, so a closed activity can still be collected
     * while this helper exists.
     */
    private final WeakReference<? extends Activity> activity;
    private Callback callback;

    public interface Callback {
        void onSwitch();
    }

    private LoginHelper(WeakReference<? extends Activity> activity) {
        this.activity = activity;
    }

    public static LoginHelper create(WeakReference<? extends Activity> activity) {
        return new LoginHelper(activity);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Asks the user to log in with an SMS code instead; agreeing switches the page.
     */
    public void reset() {
        Activity page = activity.get();
        // A collected or finishing page gets no dialog; the call returns without doing anything.
        if (page == null || page.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(page)
                .setMessage(ResourceUtils.getString(R.string.unified_text_password_locked))
                .setPositiveButton(ResourceUtils.getString(R.string.unified_text_sms_login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback is read when the button is tapped, so one set after reset
                        // still runs. With none set, the tap only closes the dialog.
                        if (callback != null) {
                            callback.onSwitch();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
