package app.compat;

import com.alibaba.fastjson.JSON;

/**
 * The account service's answer: {"code", "biz"}; code "000000" means success.
 */
public class ApiResponse<T> {
    private String code;
    private T biz;

    /**
     * @return the parsed answer, or null when the text is not such an answer
     */
    public static <R> R of(String json, Class<R> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isSuc() {
        return "000000".equals(code);
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getBiz() {
        return biz;
    }

    public void setBiz(T biz) {
        this.biz = biz;
    }
}
