package app.compat;

/**
 * A login answer: its biz is the session.
 */
public class SessionRepository extends ApiResponse<BizData> {
}
