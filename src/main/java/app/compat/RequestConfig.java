/*
 * Holds request and login-page settings that are set one by one on a nested builder and then
 * copied into a new config by build(). The builder and the config share the field set of
 * RequestConfigBase. The private constructor copies each field by plain assignment, so objects
 * such as the headers map, the plugin list, the converter and the interceptor are shared by
 * reference between the builder and every config built from it. Only setBaseUrl changes a value
 * before storing it; every other setter assigns its argument as given and returns the builder for
 * chaining.
 */
package app.compat;

import java.util.HashMap;
import java.util.List;

/**
 * Settings copied from a {@link RequestConfigBuilder}.
 */
public class RequestConfig extends RequestConfigBase {

    /**
     * Private, so build() is the way to get an instance. Setter calls made on the builder later do
     * not change fields already copied here, but changes made inside a shared map or list do show
     * through.
     */
    private RequestConfig(RequestConfigBuilder builder) {
        channel = builder.channel;
        preset = builder.preset;
        debugMode = builder.debugMode;
        timeout = builder.timeout;
        strict = builder.strict;
        authToken = builder.authToken;
        platform = builder.platform;
        verbose = builder.verbose;
        async = builder.async;
        secure = builder.secure;
        converter = builder.converter;
        interceptor = builder.interceptor;
        loggingEnabled = builder.loggingEnabled;
        name = builder.name;
        headers = builder.headers;
        retryEnabled = builder.retryEnabled;
        region = builder.region;
        version = builder.version;
        locale = builder.locale;
        userAgent = builder.userAgent;
        baseUrl = builder.baseUrl;
        appId = builder.appId;
        cacheEnabled = builder.cacheEnabled;
        plugins = builder.plugins;
        regionEnabled = builder.regionEnabled;
        appName = builder.appName;
        userAgreementUrl = builder.userAgreementUrl;
        privacyPolicyUrl = builder.privacyPolicyUrl;
        closeButtonHidden = builder.closeButtonHidden;
        logoVisible = builder.logoVisible;
        logoResId = builder.logoResId;
        thirdPartyLoginEnabled = builder.thirdPartyLoginEnabled;
        privacyChecked = builder.privacyChecked;
        loginModes = builder.loginModes;
        oneKeyLoginEnabled = builder.oneKeyLoginEnabled;
        registerEnabled = builder.registerEnabled;
        shanYanAppId = builder.shanYanAppId;
        wxAppId = builder.wxAppId;
        encryptKey = builder.encryptKey;
        secKey = builder.secKey;
        keepOnAuthCancel = builder.keepOnAuthCancel;
        autoSwitchDisabled = builder.autoSwitchDisabled;
        showInvitationCode = builder.showInvitationCode;
        invitationCodeHint = builder.invitationCodeHint;
    }

    /**
     * Each setter overwrites the previous value, so the last call for a field wins. The builder
     * can be reused, and each build() makes a separate config from the builder's current values.
     */
    @SuppressWarnings("unchecked")
    public static class RequestConfigBuilder extends RequestConfigBase {

        /**
         * 设置渠道
         */
        public RequestConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 设置debug模式
         */
        public RequestConfigBuilder setDebugMode(boolean debugMode) {
            // debugMode, verbose and loggingEnabled are three separate fields; turning one on
            // leaves the others as they were.
            this.debugMode = debugMode;
            return this;
        }


        /**
         * Like the other boolean setters, this only stores the flag; what strict mode does is
         * decided by the code that reads the config.
         */
        public RequestConfigBuilder setStrict(boolean strict) {
            this.strict = strict;
            return this;
        }

        /**
         * 设置认证token
         */
        public RequestConfigBuilder setAuthToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        /**
         * 设置平台
         */
        public RequestConfigBuilder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        /**
         * 设置是否详细的log
         */
        public RequestConfigBuilder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        /**
         * 设置异步
         */
        public RequestConfigBuilder setAsync(boolean async) {
            this.async = async;
            return this;
        }

        /**
         * 设置是否安全调用
         */
        public RequestConfigBuilder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        /**
         * 设置转换类
         */
        public RequestConfigBuilder setConverter(ResponseConverter converter) {
            this.converter = converter;
            return this;
        }

        /**
         * 设置拦截器
         */
        public RequestConfigBuilder setInterceptor(RequestInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /**
         * 设置是否打印log
         */
        public RequestConfigBuilder setLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        /**
         * 设置url name
         */
        public RequestConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * 设置请求头
         */
        public RequestConfigBuilder setHeaders(HashMap<String, String> headers) {
            // Passing null stores null; nothing here substitutes an empty map.
            this.headers = headers;
            return this;
        }

        /**
         * 设置重试请求
         */
        public RequestConfigBuilder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        /**
         * 设置请求的域区
         */
        public RequestConfigBuilder setRegion(String region) {
            // Stores only the region string; whether a region picker is shown is the separate
            // regionEnabled flag.
            this.region = region;
            return this;
        }

        /**
         * 设置版本
         */
        public RequestConfigBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        /**
         * 设置请求语言
         */
        public RequestConfigBuilder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        /**
         * 设置请求app id
         */
        public RequestConfigBuilder setAppId(String appId) {
            // appId, shanYanAppId and wxAppId are three different fields, and each is set only by
            // its own setter.
            this.appId = appId;
            return this;
        }

        /**
         * 设置基础url，去掉末尾的 '/'
         */
        public RequestConfigBuilder setBaseUrl(String baseUrl) {
            // Blank values skip the slash check and are stored unchanged.
            if (!TextViewUtils.isBlank(baseUrl)) {
                char lastChar = baseUrl.charAt(baseUrl.length() - 1);
                if (lastChar == '/') {
                    baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                }
            }
            this.baseUrl = baseUrl;
            return this;
        }

        public RequestConfigBuilder setUserAgent(String userAgent) {
            // Stored as given; this builder adds no default user agent.
            this.userAgent = userAgent;
            return this;
        }

        public RequestConfigBuilder setTimeoutSeconds(Integer timeoutSeconds) {
            // Stores the argument in the timeout field as given, null included.
            this.timeout = timeoutSeconds;
            return this;
        }

        /**
         * 设置是否支持缓存
         */
        public RequestConfigBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public RequestConfigBuilder setPlugins(List<Region> plugins) {
            this.plugins = plugins;
            return this;
        }

        /**
         * 是否显示国家/地区选择
         */
        public RequestConfigBuilder setRegionEnabled(boolean regionEnabled) {
            this.regionEnabled = regionEnabled;
            return this;
        }

        /**
         * 应用名称，显示在协议文本中
         */
        public RequestConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * 用户协议地址
         */
        public RequestConfigBuilder setUserAgreementUrl(String userAgreementUrl) {
            this.userAgreementUrl = userAgreementUrl;
            return this;
        }

        /**
         * 隐私政策地址
         */
        public RequestConfigBuilder setPrivacyPolicyUrl(String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        /**
         * 是否隐藏关闭按钮，隐藏时返回键也不关闭页面
         */
        public RequestConfigBuilder setCloseButtonHidden(boolean closeButtonHidden) {
            this.closeButtonHidden = closeButtonHidden;
            return this;
        }

        /**
         * 是否显示logo
         */
        public RequestConfigBuilder setLogoVisible(boolean logoVisible) {
            this.logoVisible = logoVisible;
            return this;
        }

        /**
         * logo资源id，为空时使用默认logo
         */
        public RequestConfigBuilder setLogoResId(Integer logoResId) {
            this.logoResId = logoResId;
            return this;
        }

        /**
         * 是否支持第三方（微信）登录
         */
        public RequestConfigBuilder setThirdPartyLoginEnabled(boolean thirdPartyLoginEnabled) {
            // Turning this on does not supply wxAppId; that id is set separately through
            // setWxAppId.
            this.thirdPartyLoginEnabled = thirdPartyLoginEnabled;
            return this;
        }

        /**
         * 协议是否默认勾选
         */
        public RequestConfigBuilder setPrivacyChecked(boolean privacyChecked) {
            this.privacyChecked = privacyChecked;
            return this;
        }

        /**
         * 验证码登录和密码登录的顺序与开关
         */
        public RequestConfigBuilder setLoginModes(LoginModes loginModes) {
            this.loginModes = loginModes;
            return this;
        }

        /**
         * 是否支持一键登录
         */
        public RequestConfigBuilder setOneKeyLoginEnabled(boolean oneKeyLoginEnabled) {
            // Independent of setShanYanAppId; each of the two setters assigns only its own field.
            this.oneKeyLoginEnabled = oneKeyLoginEnabled;
            return this;
        }

        /**
         * 是否显示注册入口
         */
        public RequestConfigBuilder setRegisterEnabled(boolean registerEnabled) {
            this.registerEnabled = registerEnabled;
            return this;
        }

        /**
         * 一键登录app id
         */
        public RequestConfigBuilder setShanYanAppId(String shanYanAppId) {
            this.shanYanAppId = shanYanAppId;
            return this;
        }

        /**
         * 微信app id
         */
        public RequestConfigBuilder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        /**
         * 加密公钥
         */
        public RequestConfigBuilder setEncryptKey(String encryptKey) {
            this.encryptKey = encryptKey;
            return this;
        }

        /**
         * 公钥标识
         */
        public RequestConfigBuilder setSecKey(String secKey) {
            this.secKey = secKey;
            return this;
        }

        /**
         * 一键登录授权页取消后是否保留页面
         */
        public RequestConfigBuilder setKeepOnAuthCancel(boolean keepOnAuthCancel) {
            this.keepOnAuthCancel = keepOnAuthCancel;
            return this;
        }

        /**
         * 一键登录失败后是否不自动切换到其他登录方式
         */
        public RequestConfigBuilder setAutoSwitchDisabled(boolean autoSwitchDisabled) {
            this.autoSwitchDisabled = autoSwitchDisabled;
            return this;
        }

        /**
         * 注册页是否显示邀请码
         */
        public RequestConfigBuilder setShowInvitationCode(boolean showInvitationCode) {
            // Independent of setInvitationCodeHint, so a hint is stored even while this flag is
            // false.
            this.showInvitationCode = showInvitationCode;
            return this;
        }

        /**
         * 邀请码输入提示
         */
        public RequestConfigBuilder setInvitationCodeHint(String invitationCodeHint) {
            this.invitationCodeHint = invitationCodeHint;
            return this;
        }

        /**
         * Each call returns a new RequestConfig, so configs built at different times from one
         * builder keep the values that were set at that moment, apart from the shared objects.
         */
        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
