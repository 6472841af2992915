package app.compat;

/**
 * What every login page supplies to its base activity.
 */
public interface LoginPageContract {
    int getLayout();

    void closeActivity();
}
