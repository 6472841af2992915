package app.compat;

/**
 * The captcha token answer: its biz holds the token.
 */
public class TokenBizResponse extends ApiResponse<TokenBiz> {
}
