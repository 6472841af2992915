/*
 * Receives calls from page JavaScript through a WebView interface and turns each into an empty
 * message on the Handler the owning activity supplied. onJsEvent reads a JSON event and sends 103
 * for "logoutSuc", or for "sidInvalid" when extra.case is "delDataSuc". getInitData sends 100 only
 * when SessionHolder's check passes, and navigationBackAction sends 101. While no handler is set,
 * every call is dropped.
 */
package com.elsavia.ztapp.unified.ui.h5;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import app.compat.LogUtils;
import app.compat.SessionHolder;

public class ZTCommonJS {
    private Context context;
    Handler handler;

    public ZTCommonJS(Context context) {
        this.context = context;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * JavaScript-interface methods run on WebView's own thread, so work is only posted to the
     * handler's looper. For example, {"type":"sidInvalid","extra":{"case":"delDataSuc"}} sends
     * 103; any other sidInvalid case sends nothing.
     */
    @JavascriptInterface
    public void onJsEvent(String msg){
        LogUtils.log("js - ", msg);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String type = (String)jsonObject.get("type");
            switch (type){
                case "sidInvalid":
                    JSONObject json = (JSONObject)jsonObject.get("extra");
                    String command = (String)json.get("case");
                    if(command.equals("delDataSuc")){
                        if(null != handler)
                            handler.sendEmptyMessage(103);
                    }
                    break;
                case "logoutSuc":
                    if(null != handler)
                        handler.sendEmptyMessage(103);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void getInitData(String data) {
        // The session check decides alone whether 100 is sent; the page's argument is not read.
        if(SessionHolder.getInstance().checkSession()){
            if(null != handler)
                handler.sendEmptyMessage(100);
        }
    };

    @JavascriptInterface
    public void navigationBackAction(){
        if(null != handler)
            handler.sendEmptyMessage(101);
    };
}
