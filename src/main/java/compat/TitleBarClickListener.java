package compat;

/**
 * Replaces a title bar's default back handling and receives taps on its right text.
 */
public interface TitleBarClickListener {
    void onBackClick();

    void onRightClick();
}
