/*
 * A non-cancelable dialog that shows only a progress spinner on a transparent window, built from a
 * weakly held activity.
 */
package app.compat;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * A modal spinner over the activity while a request runs.
 */
public class LoadingDialog extends Dialog {
    private LoadingDialog(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static LoadingDialog create(WeakReference<? extends Activity> activity) {
        // The weakly held activity must still be alive here, since get() returns null once it has
        // been collected.
        return new LoadingDialog(activity.get());
    }
}
