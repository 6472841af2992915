package app.compat;

/**
 * Tells a web page's JavaScript bridge whether there is a logged-in session to hand to the page.
 */
public class SessionHolder {
    private static final SessionHolder INSTANCE = new SessionHolder();

    public static SessionHolder getInstance() {
        return INSTANCE;
    }

    public boolean checkSession() {
        return LoginManager.getInstance().isLoggedIn();
    }
}
