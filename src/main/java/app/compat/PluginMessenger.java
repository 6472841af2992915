package app.compat;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's side of the channels: delivers each call to the handler set for its channel name.
 */
public class PluginMessenger {
    private final Map<String, PluginChannel.CallHandler> handlers = new HashMap<>();

    /** A null handler stops the channel from being served. */
    public void setCallHandler(String channel, PluginChannel.CallHandler handler) {
        handlers.put(channel, handler);
    }

    /**
     * Hands the call to the channel's handler. Returns false when no handler serves the channel.
     */
    public boolean send(String channel, MethodCall call, PluginChannel.Reply reply) {
        PluginChannel.CallHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(call, reply);
        return true;
    }
}
