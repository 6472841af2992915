package app.compat;

import java.util.HashMap;
import java.util.Map;

/**
 * The text shown for an account service error code.
 */
public class ErrorMessages {
    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("102001", "手机号格式不正确");
        MESSAGES.put("100005", "该手机号已注册");
        MESSAGES.put("100006", "该手机号未注册");
        MESSAGES.put("300001", "图形验证码错误");
        MESSAGES.put("300002", "验证码错误");
        MESSAGES.put("300004", "验证码已失效");
        MESSAGES.put("300006", "验证码已过期，请重新获取");
        MESSAGES.put("800041", "该手机号已绑定其他微信");
    }

    /**
     * @return "" for a code without a known message
     */
    public static String getMessage(String code) {
        String message = MESSAGES.get(code);
        return message == null ? "" : message;
    }
}
