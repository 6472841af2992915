/*
 * Bridges calls arriving on the plugin channel idata_flutter_sdk to the static IFlyCollector
 * analytics API. Attaching creates the channel, stores the application and registers this object
 * as handler; detaching only clears the handler. onMethodCall switches on the method name, reads
 * arguments from the call, invokes the matching IFlyCollector method and replies with a message
 * string or a returned value. The init, onKillProcess and getCustomConfig branches read the stored
 * application, so onAttachedToEngine must run before them. Unknown names are answered with
 * notImplemented.
 */
package app.compat;

import android.app.Application;

import androidx.annotation.NonNull;

import com.iflytek.idata.IFlyCollector;
import com.iflytek.idata.OnlineConfigListener;

import java.util.HashMap;

import org.json.JSONObject;

public class IFlyCollectorBridge implements EnginePlugin, PluginChannel.CallHandler {

    /**
     * Created in onAttachedToEngine and dereferenced in onDetachedFromEngine, so attach must come
     * before detach or detach throws NullPointerException.
     */
    private PluginChannel channel;
    /**
     * Cast from the binding's application context and shared by the init, onKillProcess and
     * getCustomConfig branches.
     */
    private Application application;

    /**
     * Each option is read from the map by key and cast to its expected type; a value of another
     * type throws ClassCastException, and a null map throws NullPointerException. A missing key
     * leaves the Config default, with three exceptions. The app id is always set, even to null.
     * Background mode and debug mode are always set.
     */
    private void initSdk(Application application, HashMap<String, ?> arguments) {
        String androidAppid = (String) arguments.get("androidAppid");
        Boolean debugMode = (Boolean) arguments.get("debugMode");
        Integer sessionContinueMillis = (Integer) arguments.get("sessionContinueMillis");
        Integer cacheSize = (Integer) arguments.get("cacheSize");
        Boolean catchNativeCrash = (Boolean) arguments.get("catchNativeCrash");
        Boolean captureUncaughtException = (Boolean) arguments.get("captureUncaughtException");
        HashMap headerParams = (HashMap) arguments.get("headerParams");
        Integer sendInterval = (Integer) arguments.get("sendInterval");
        String longDestination = (String) arguments.get("longDestination");
        String configDestination = (String) arguments.get("configDestination");
        Boolean enableBackgroundStatic = (Boolean) arguments.get("enableBackgroundStatic");
        // This local shadows the channel field inside this method: it is the string for
        // Config.setChannel, not the plugin channel.
        String channel = (String) arguments.get("channel");
        Boolean autoPage = (Boolean) arguments.get("autoPage");
        String source = (String) arguments.get("source");
        String duid = (String) arguments.get("duid");

        IFlyCollector.Config optConfig = new IFlyCollector.Config();
        optConfig.setAppId(androidAppid);
        if (sessionContinueMillis != null) {
            optConfig.setSessionContinueMillis(sessionContinueMillis);
        }
        if (cacheSize != null) {
            optConfig.setMaxCacheSize(cacheSize);
        }
        if (catchNativeCrash != null) {
            optConfig.setCatchNativeCrash(catchNativeCrash);
        }
        if (captureUncaughtException != null) {
            optConfig.setCatchUncaughtException(captureUncaughtException);
        }
        if (headerParams != null) {
            optConfig.setHeaderParams(headerParams);
        }
        if (sendInterval != null) {
            optConfig.setSendInterval(sendInterval);
        }
        if (longDestination != null) {
            optConfig.setLogDestination(longDestination);
        }
        if (configDestination != null) {
            optConfig.setConfigDestination(configDestination);
        }
        if (channel != null) {
            optConfig.setChannel(channel);
        }
        if (autoPage != null) {
            optConfig.setAutoPage(autoPage);
        }
        if (source != null) {
            optConfig.setSource(source);
        }
        // The DUID goes to IFlyCollector statically instead of into the config, and is set before
        // init runs.
        if (duid != null) {
            IFlyCollector.setDUID(duid);
        }
        // Boolean.TRUE.equals maps both null and false to false, so leaving out
        // enableBackgroundStatic or debugMode turns that mode off.
        optConfig.setBackgroundMode(Boolean.TRUE.equals(enableBackgroundStatic));
        IFlyCollector.setDebugMode(Boolean.TRUE.equals(debugMode));

        // Runs after every setter above, so the SDK starts with the complete config, static DUID
        // and debug mode.
        IFlyCollector.init(application, optConfig);
    }

    /**
     * Builds an EventInfo for eventId and copies each optional field that is present. Duration may
     * be any Number and is truncated by longValue, so 1.9 becomes 1.
     */
    private void trackEvent(HashMap<String, ?> arguments) {
        String eventId = (String) arguments.get("eventId");
        String moduleId = (String) arguments.get("moduleId");
        HashMap udMap = (HashMap) arguments.get("udMap");
        String objectId = (String) arguments.get("objectId");
        String extension = (String) arguments.get("extension");
        Number duration = (Number) arguments.get("duration");

        IFlyCollector.EventInfo eventInfo = new IFlyCollector.EventInfo(eventId);
        if (moduleId != null) {
            eventInfo.setModuleId(moduleId);
        }
        if (udMap != null) {
            eventInfo.setUdMap(udMap);
        }
        if (objectId != null) {
            eventInfo.setObjectId(objectId);
        }
        if (extension != null) {
            eventInfo.setExtension(extension);
        }
        if (duration != null) {
            eventInfo.setDuration(duration.longValue());
        }

        IFlyCollector.onEvent(eventInfo);
    }

    /**
     * Same field handling as trackEvent but without duration. It starts the event through
     * onEventBegin; trackEventEnd with the same event id is the matching call.
     */
    private void trackEventBegin(HashMap<String, ?> arguments) {
        String eventId = (String) arguments.get("eventId");
        String moduleId = (String) arguments.get("moduleId");
        HashMap udMap = (HashMap) arguments.get("udMap");
        String objectId = (String) arguments.get("objectId");
        String extension = (String) arguments.get("extension");

        IFlyCollector.EventInfo eventInfo = new IFlyCollector.EventInfo(eventId);
        if (moduleId != null) {
            eventInfo.setModuleId(moduleId);
        }
        if (udMap != null) {
            eventInfo.setUdMap(udMap);
        }
        if (objectId != null) {
            eventInfo.setObjectId(objectId);
        }
        if (extension != null) {
            eventInfo.setExtension(extension);
        }

        IFlyCollector.onEventBegin(eventInfo);
    }

    /**
     * Only the id is passed here, so it must equal the one given to the earlier onEventBegin.
     */
    private void trackEventEnd(String eventId) {
        IFlyCollector.onEventEnd(eventId);
    }

    /**
     * plugin 注册时触发：完成 idataFlutterSdk 的注册
     *
     * @param binding the binding
     */
    @Override
    public void onAttachedToEngine(@NonNull EnginePlugin.Binding binding) {
        // Calls reach this handler only if the caller uses exactly this channel name.
        channel = new PluginChannel(binding.getMessenger(), "idata_flutter_sdk");
        // The cast assumes the binding's application context is an Application instance.
        application = (Application) binding.getApplicationContext();
        channel.setCallHandler(this);
    }

    /**
     * plugin 取消注册时触发：原生服务端已经被解除监听
     *
     * @param binding the binding
     */
    @Override
    public void onDetachedFromEngine(@NonNull EnginePlugin.Binding binding) {
        // Only the handler is removed; the channel and application references stay set.
        channel.setCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull PluginChannel.Reply result) {
        switch (methodCall.method) {
            // sdk 初始化
            case "init":
                // The whole arguments object is the option map, so a non-map argument throws
                // ClassCastException.
                HashMap arguments = (HashMap) methodCall.arguments;
                initSdk(application, arguments);
                // Requests an online config refresh right after init. The empty listener discards
                // the received parameters.
                IFlyCollector.updateCustomConfig(new OnlineConfigListener() {
                    @Override
                    public void onDataReceived(JSONObject configParams) {
                    }
                });
                // The reply is sent whenever the calls above return without throwing; the init
                // outcome itself is not checked.
                result.success("idata_flutter_sdk 初始化成功!请前往平台查看数据");
                break;

            // 设置是否上传数据
            case "setEnabled":
                // A missing or null enabled value disables uploading, since only TRUE enables it.
                Boolean setEnabled = methodCall.argument("enabled");
                IFlyCollector.setEnabled(Boolean.TRUE.equals(setEnabled));
                result.success("enabled设置成功");
                break;

            // 发送一次自定义日志——freeLog
            case "freeLog":
                // A missing json map is sent as an empty JSONObject, otherwise the map is wrapped
                // in one; both go with the flag true.
                HashMap jsonObj = methodCall.argument("json");
                if (jsonObj == null) {
                    IFlyCollector.freeLog(new JSONObject(), true);
                } else {
                    IFlyCollector.freeLog(new JSONObject(jsonObj), true);
                }
                result.success("发送一次自定义日志——freeLog");
                break;

            // 页面启动
            case "onPageStart":
                String onPageStartName = methodCall.argument("pageName");
                IFlyCollector.onPageStart(onPageStartName);
                // A missing page name is passed on as null and shows as null in the reply text.
                result.success("页面启动：" + onPageStartName);
                break;

            // 页面退出
            case "onPageEnd":
                String onPageEndName = methodCall.argument("pageName");
                IFlyCollector.onPageEnd(onPageEndName);
                result.success("页面退出：" + onPageEndName);
                break;

            // 绑定账号
            case "bindUser":
                String bindUserId = methodCall.argument("uid");
                // The user id and info map are passed through without any check, even when absent.
                HashMap bindUserInfoMap = methodCall.argument("userInfo");
                IFlyCollector.bindUser(bindUserId, bindUserInfoMap);
                result.success("绑定账号");
                break;

            // 解绑账号
            case "unBindUser":
                IFlyCollector.unBindUser();
                result.success("解绑账号");
                break;

            // 错误信息
            case "onError":
                String label = methodCall.argument("label");
                // Read from the key errorMessage and passed as onError's second argument, after
                // the label.
                String errorMassage = methodCall.argument("errorMessage");
                IFlyCollector.onError(label, errorMassage);
                result.success("错误信息上报成功");
                break;

            // 数据实时上报
            case "flush":
                IFlyCollector.flush();
                result.success("实时上报");
                break;

            // 获取当前会话id
            case "getCurrentSessionId":
                // Replies with the SDK's session id itself rather than a message string.
                result.success(IFlyCollector.getCurrentSessionId());
                break;

            // 自定义事件上报
            case "onEvent":
                // The whole arguments map, not a single argument, feeds trackEvent; a non-map
                // throws ClassCastException.
                trackEvent((HashMap) methodCall.arguments);
                result.success("自定义事件上报成功");
                break;

            // 自定义事件开始计时
            case "onEventBegin":
                trackEventBegin((HashMap) methodCall.arguments);
                result.success("自定义事件开始计时");
                break;

            // 自定义事件结束计时
            case "onEventEnd":
                String eventId = methodCall.argument("eventId");
                trackEventEnd(eventId);
                result.success("自定义事件结束计时");
                break;

            // 主动上报进程被销毁
            case "onKillProcess":
                // Uses the stored application, so it needs onAttachedToEngine to have run.
                IFlyCollector.onKillProcess(application.getApplicationContext());
                result.success("主动上报进程被销毁");
                break;

            // 获取在线配置
            case "getCustomConfig":
                // Requests a refresh, then reads the value for key right away without waiting for
                // the listener.
                IFlyCollector.updateCustomConfig(new OnlineConfigListener() {
                    @Override
                    public void onDataReceived(JSONObject configParams) {
                    }
                });
                String key = methodCall.argument("key");
                result.success(IFlyCollector.getCustomConfig(application, key));
                break;

            // Unrecognised method names are answered as not implemented.
            default:
                // Reports the call as unsupported rather than failing, so the caller can tell an
                // unknown method apart from an error.
                result.notImplemented();
                break;
        }
    }
}
