/*
 * Pairs a name with a Boolean that is true, false or unset (null). getFlag treats unset as false,
 * and hasFlag tells unset apart from false.
 */
package app.compat;

import android.text.TextUtils;

class TriStateFlag {
    String name;
    Boolean flag;

    boolean getFlag() {
        return flag != null ? flag : false;
    }

    boolean hasFlag() {
        return flag != null;
    }


    /**
     * An empty or null name never matches, even when this name is also empty.
     */
    boolean matchesName(String otherName) {
        if (TextUtils.isEmpty(otherName)) {
            return false;
        }
        return TextUtils.equals(this.name, otherName);
    }

    void setFlag(boolean value) {
        this.flag = value;
    }

    void setName(String name) {
        this.name = name;
    }
}
