package app.compat;

import android.view.View;

/**
 * The clickable parts of an input that a login page listens to.
 */
public interface VerifyCodeView {
    void setClickGraphicCodeListener(View.OnClickListener listener);

    void setClickRegionListener(View.OnClickListener listener);

    void setClickSendVerifyCodeListener(View.OnClickListener listener);
}
