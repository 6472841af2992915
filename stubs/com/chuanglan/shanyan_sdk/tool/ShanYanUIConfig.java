// Stand-in for the carrier one-key login SDK (ShanYan), which can't be had here.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Look of the auth page. Each value is kept under its setter's name without "set", first letter
 * lower-cased (setPrivacyState -> "privacyState", setcheckBoxOffsetXY -> "checkBoxOffsetXY");
 * setters with several arguments keep them as a List.
 */
public class ShanYanUIConfig {
    private final Map<String, Object> values;
    private final List<View> customViews;

    private ShanYanUIConfig(Builder builder) {
        values = new HashMap<>(builder.values);
        customViews = new ArrayList<>(builder.customViews);
    }

    public Object get(String name) {
        return values.get(name);
    }

    /** The views added with addCustomView, in order. */
    public List<View> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private final List<View> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setLogoHidden(boolean value) { return put("logoHidden", value); }
        public Builder setNavColor(int value) { return put("navColor", value); }
        public Builder setNavText(String value) { return put("navText", value); }
        public Builder setNavTextColor(int value) { return put("navTextColor", value); }
        public Builder setAuthNavHidden(boolean value) { return put("authNavHidden", value); }
        public Builder setNumberColor(int value) { return put("numberColor", value); }
        public Builder setNumFieldOffsetY(int value) { return put("numFieldOffsetY", value); }
        public Builder setNumberSize(int value) { return put("numberSize", value); }
        public Builder setCheckBoxTipDisable(boolean value) { return put("checkBoxTipDisable", value); }
        public Builder setBackPressedAvailable(boolean value) { return put("backPressedAvailable", value); }
        public Builder setLogBtnText(String value) { return put("logBtnText", value); }
        public Builder setLogBtnTextColor(int value) { return put("logBtnTextColor", value); }
        public Builder setLogBtnImgPath(Drawable value) { return put("logBtnImgPath", value); }
        public Builder setLogBtnOffsetY(int value) { return put("logBtnOffsetY", value); }
        public Builder setLogBtnTextSize(int value) { return put("logBtnTextSize", value); }
        public Builder setLogBtnHeight(int value) { return put("logBtnHeight", value); }
        public Builder setLogBtnWidth(int value) { return put("logBtnWidth", value); }
        public Builder setPrivacyState(boolean value) { return put("privacyState", value); }
        public Builder setPrivacyNameUnderline(boolean value) { return put("privacyNameUnderline", value); }
        public Builder setPrivacySmhHidden(boolean value) { return put("privacySmhHidden", value); }
        public Builder setPrivacyGravityHorizontalCenter(boolean value) { return put("privacyGravityHorizontalCenter", value); }
        public Builder setPrivacyOffsetGravityLeft(boolean value) { return put("privacyOffsetGravityLeft", value); }
        public Builder setMorePrivacy(List<ConfigPrivacyBean> value) { return put("morePrivacy", value); }
        public Builder setPrivacyOffsetBottomY(int value) { return put("privacyOffsetBottomY", value); }
        public Builder setUncheckedImgPath(Drawable value) { return put("uncheckedImgPath", value); }
        public Builder setCheckedImgPath(Drawable value) { return put("checkedImgPath", value); }
        public Builder setSloganTextColor(int value) { return put("sloganTextColor", value); }
        public Builder setSloganOffsetY(int value) { return put("sloganOffsetY", value); }
        public Builder setSloganHidden(boolean value) { return put("sloganHidden", value); }
        public Builder setSloganTextSize(int value) { return put("sloganTextSize", value); }
        public Builder setLoadingView(View value) { return put("loadingView", value); }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return put("appPrivacyColor", Arrays.asList(baseColor, linkColor)); }
        public Builder setcheckBoxOffsetXY(int x, int y) { return put("checkBoxOffsetXY", Arrays.asList(x, y)); }
        public Builder setPrivacyText(String start, String and1, String and2, String and3, String end) { return put("privacyText", Arrays.asList(start, and1, and2, and3, end)); }
        public Builder setActivityTranslateAnim(String enterAnimName, String exitAnimName) { return put("activityTranslateAnim", Arrays.asList(enterAnimName, exitAnimName)); }

        public Builder addCustomView(View view, boolean finish, boolean type, ShanYanCustomInterface listener) {
            customViews.add(view);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
