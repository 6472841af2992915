/*
 * Resolves the module's data-binding layouts: getDataBinder picks the binding class for a layout
 * resource id, getLayoutId turns a root view's tag back into that id, and convertBrIdToString
 * names binding ids. NAMES and LAYOUTS are parallel arrays, so the name at each index must belong
 * to the layout at the same index.
 */
package com.elsavia.ztapp.unified;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elsavia.ztapp.unified.databinding.*;

/**
 * Maps each binding layout of the module to its binding class. A layout's root carries the tag
 * "layout/&lt;name&gt;_0", which getLayoutId turns back into the layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Adding a layout means adding its name here, its id in LAYOUTS at the same position and a
     * branch in getDataBinder; otherwise the lookups for it return 0 or null.
     */
    private static final String[] NAMES = {
            "unified_activity_bind_wx",
            "unified_activity_change_password",
            "unified_activity_forgot_password",
            "unified_activity_normal_login_new",
            "unified_activity_one_key_login",
            "unified_activity_register",
            "unified_activity_wxentry",
            "unified_cpn_items_other_login",
            "unified_cpn_login_btn",
            "unified_cpn_privacy",
            "unified_cpn_simple_items_other",
            "unified_cpn_title_bar",
            "unified_cpn_title_bar_back"};
    /**
     * Resource ids at the same index as their names; getLayoutId returns the entry at the index
     * where the name matched.
     */
    private static final int[] LAYOUTS = {
            R.layout.unified_activity_bind_wx,
            R.layout.unified_activity_change_password,
            R.layout.unified_activity_forgot_password,
            R.layout.unified_activity_normal_login_new,
            R.layout.unified_activity_one_key_login,
            R.layout.unified_activity_register,
            R.layout.unified_activity_wxentry,
            R.layout.unified_cpn_items_other_login,
            R.layout.unified_cpn_login_btn,
            R.layout.unified_cpn_privacy,
            R.layout.unified_cpn_simple_items_other,
            R.layout.unified_cpn_title_bar,
            R.layout.unified_cpn_title_bar_back};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each listed layout id gets a new binding for the given root view; the order of the
        // checks does not matter, since resource ids are distinct.
        if (layoutId == R.layout.unified_activity_bind_wx) {
            return new UnifiedActivityBindWxBindingImpl(component, view);
        } else if (layoutId == R.layout.unified_activity_change_password) {
            return new UnifiedActivityChangePasswordBindingImpl(component, view);
        } else if (layoutId == R.layout.unified_activity_forgot_password) {
            return new UnifiedActivityForgotPasswordBindingImpl(component, view);
        } else if (layoutId == R.layout.unified_activity_normal_login_new) {
            return new UnifiedActivityNormalLoginNewBindingImpl(component, view);
        } else if (layoutId == R.layout.unified_activity_one_key_login) {
            return new UnifiedActivityOneKeyLoginBindingImpl(component, view);
        } else if (layoutId == R.layout.unified_activity_register) {
            return new UnifiedActivityRegisterBindingImpl(component, view);
        } else if (layoutId == R.layout.unified_activity_wxentry) {
            return new UnifiedActivityWxentryBindingImpl(component, view);
        } else if (layoutId == R.layout.unified_cpn_items_other_login) {
            return new UnifiedCpnItemsOtherLoginBindingImpl(component, view);
        } else if (layoutId == R.layout.unified_cpn_login_btn) {
            return new UnifiedCpnLoginBtnBindingImpl(component, view);
        } else if (layoutId == R.layout.unified_cpn_privacy) {
            return new UnifiedCpnPrivacyBindingImpl(component, view);
        } else if (layoutId == R.layout.unified_cpn_simple_items_other) {
            return new UnifiedCpnSimpleItemsOtherBindingImpl(component, view);
        } else if (layoutId == R.layout.unified_cpn_title_bar) {
            return new UnifiedCpnTitleBarBindingImpl(component, view);
        } else if (layoutId == R.layout.unified_cpn_title_bar_back) {
            return new UnifiedCpnTitleBarBackBindingImpl(component, view);
        }
        // An id of any layout not listed here gets null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding layout has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Linear search over the 13 names, building each tag as "layout/<name>_0"; the tag
        // "layout/unified_cpn_privacy_0" matches index 9 and returns R.layout.unified_cpn_privacy.
        for (int i = 0; i < NAMES.length; i++) {
            if (("layout/" + NAMES[i] + "_0").equals(tag)) {
                return LAYOUTS[i];
            }
        }
        // A null tag, or a tag of any other form, such as one ending in a suffix other than _0,
        // returns 0, meaning no layout.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only the id compat.BindingIds.all has a name, "_all"; every other id maps to null.
        return id == compat.BindingIds.all ? "_all" : null;
    }
}
