/*
 * Holds, as protected fields, the request settings that a RequestConfig copies from its builder,
 * on top of what LoginConfigure carries; subclasses read and write them directly, since no
 * accessors are declared here.
 */
package app.compat;

import java.util.HashMap;
import java.util.List;

/**
 * The request settings a {@link RequestConfig} copies from its builder.
 */
public abstract class RequestConfigBase extends LoginConfigure {
    protected String channel;
    protected String platform;
    protected String authToken;
    protected String name;
    protected String region;
    protected String version;
    protected String locale;
    protected String userAgent;
    protected String baseUrl;
    protected String appId;
    protected boolean preset;
    protected boolean debugMode;
    protected boolean strict;
    protected boolean verbose;
    protected boolean async;
    protected boolean secure;
    protected boolean loggingEnabled;
    protected boolean retryEnabled;
    protected boolean cacheEnabled;
    /**
     * Boxed, so it can hold null, unlike the boolean flags, which default to false.
     */
    protected Integer timeout;
    protected HashMap<String, String> headers;
    protected ResponseConverter converter;
    protected RequestInterceptor interceptor;
    protected List<Region> plugins;
}
