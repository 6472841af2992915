/*
 * Holds the token that a TokenBizResponse carries as its biz.
 */
package app.compat;

public class TokenBiz {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
