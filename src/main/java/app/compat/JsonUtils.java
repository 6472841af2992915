package app.compat;

import com.alibaba.fastjson.JSON;

public class JsonUtils {
    /**
     * null gives the text "null".
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
