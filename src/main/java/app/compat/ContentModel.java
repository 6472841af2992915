package app.compat;

import androidx.annotation.Nullable;

/**
 * A shape-list item; toContent builds the content that animates and draws it on a layer.
 */
public interface ContentModel {
    @Nullable
    Content toContent(com.airbnb.lottie.LottieDrawable drawable, BaseLayer layer);
}
