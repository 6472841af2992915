package app.compat;

/**
 * The name {@link MethodCodec} gives a {@link PluginCall}.
 */
public class MethodCall extends PluginCall {

    public MethodCall(String method, Object arguments) {
        super(method, arguments);
    }
}
