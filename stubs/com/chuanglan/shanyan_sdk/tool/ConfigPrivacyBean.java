// Stand-in for the carrier one-key login SDK (ShanYan), which can't be had here.
package com.chuanglan.shanyan_sdk.tool;

/** One agreement shown on the auth page: its name and the page it opens. */
public class ConfigPrivacyBean {
    private final String name;
    private final String url;

    public ConfigPrivacyBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
