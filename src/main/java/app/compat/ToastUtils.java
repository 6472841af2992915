/*
 * Builds toasts on the application context from SessionManager, so no Activity is needed; each
 * method only creates the Toast and leaves show() to the caller.
 */
package app.compat;

import android.view.Gravity;
import android.widget.Toast;

import com.elsavia.ztapp.unified.R;

public class ToastUtils {
    public static Toast makeText(String text) {
        return makeText(text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(String text, int duration) {
        return Toast.makeText(SessionManager.getInstance().getContext(), text, duration);
    }

    /**
     * @param yOffset pixels above the bottom of the screen
     */
    public static Toast makeToast(String text, int duration, float yOffset) {
        Toast toast = makeText(text, duration);
        // With BOTTOM gravity the y offset counts upward from the bottom edge; the float is
        // truncated, so 48.9 becomes 48 pixels.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) yOffset);
        return toast;
    }

    /**
     * The generic "something went wrong" toast.
     */
    public static Toast defaultError() {
        return makeText(ResourceUtils.getString(R.string.unified_toast_default_error));
    }

    public static Toast makeNetworkUnavailable() {
        return makeText(ResourceUtils.getString(R.string.unified_net_error));
    }
}
