package app.compat;

/**
 * A request body; unset (null) fields are left out of the JSON.
 */
public class BaseRequestParams {
    public String toJsonString() {
        return JsonUtils.toJson(this);
    }
}
