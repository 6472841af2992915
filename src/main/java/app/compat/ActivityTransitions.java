/*
 * Starts activities and sets the window animations for them. Each start helper builds an explicit
 * Intent for the given class, adds the Bundle's entries as extras, starts it, and then calls
 * overridePendingTransition on the same activity, which sets the animation for the change just
 * requested. The apply methods can also be called on their own, for example right after finish(),
 * to animate an exit. The two login openers pick a fixed target screen and animation style.
 */
package app.compat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.ui.login.NormalLoginNewActivity;
import com.elsavia.ztapp.unified.ui.login.OneKeyLoginActivity;

public class ActivityTransitions {

    public static void startWithExtras(Activity activity, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void startWithoutAnimation(Activity activity, Bundle bundle, Class<?> cls) {
        startWithExtras(activity, bundle, cls);
        // This comes after the start because overridePendingTransition sets the animation for the
        // transition that was just requested.
        applyNoTransition(activity);
    }

    /**
     * Starts without extras. The request code is handed back to the caller's onActivityResult.
     */
    public static void startForResultSlideIn(Activity activity, Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCode);
        applySlideInTransition(activity);
    }

    public static void startSlideUp(Activity activity, Bundle bundle, Class<?> cls) {
        startWithExtras(activity, bundle, cls);
        applySlideUpTransition(activity);
    }

    public static void applySlideUpTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.unified_toggle_in_bottom_to_top, R.anim.unified_toggle_out_fade_300);
    }

    public static void openNormalLogin(Activity activity) {
        startSlideUpNoExtras(activity, NormalLoginNewActivity.class);
    }

    public static void startSlideUpNoExtras(Activity activity, Class<?> cls) {
        // An empty Bundle adds nothing, so the target starts with no extras.
        startSlideUp(activity, new Bundle(), cls);
    }

    public static void openOneKeyLogin(Activity activity) {
        startWithoutAnimationNoExtras(activity, OneKeyLoginActivity.class);
    }

    public static void applyNoTransition(Activity activity) {
        // Zero for both resource ids means neither the entering nor the exiting activity is
        // animated.
        activity.overridePendingTransition(0, 0);
    }

    public static void applySlideInTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.unified_toggle_in_right_to_left, R.anim.unified_toggle_out_fade_300);
    }

    public static void startWithoutAnimationNoExtras(Activity activity, Class<?> cls) {
        startWithoutAnimation(activity, new Bundle(), cls);
    }

    public static void applySlideOutRightTransition(Activity activity) {
        // A zero enter id leaves the incoming activity still, so only the outgoing one slides out.
        activity.overridePendingTransition(0, R.anim.unified_toggle_out_left_to_right);
    }

    public static void applyFadeOutTransition(Activity activity) {
        activity.overridePendingTransition(0, R.anim.unified_toggle_out_fade);
    }
}
