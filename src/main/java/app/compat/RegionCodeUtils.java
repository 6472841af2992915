package app.compat;

import java.util.Arrays;
import java.util.List;

/**
 * The regions a phone may be entered for: the host's (the config's plugins) or these. The first
 * is the default.
 */
public class RegionCodeUtils {
    private static final List<Region> REGIONS = Arrays.asList(
            new Region("中国大陆", "+86", 11),
            new Region("中国香港", "+852", 8),
            new Region("中国澳门", "+853", 8),
            new Region("中国台湾", "+886", 10));

    public static List<Region> getRegionList() {
        SessionManager session = SessionManager.getInstance();
        if (session != null && session.getConfig() != null && session.getConfig().plugins != null
                && !session.getConfig().plugins.isEmpty()) {
            return session.getConfig().plugins;
        }
        return REGIONS;
    }

    public static Region getDefaultRegion() {
        return getRegionList().get(0);
    }

    public static int getDefaultMaxPhoneLength() {
        return getMaxPhoneLength(getDefaultRegion());
    }

    public static int getMaxPhoneLength(Region region) {
        return region.getMaxPhoneLength();
    }

    /**
     * @param dialingCode with or without its '+'; an unknown code gives the default length
     */
    public static int getMaxPhoneLength(String dialingCode) {
        for (Region region : getRegionList()) {
            if (region.getDialingCode().replace("+", "").equals(dialingCode.replace("+", ""))) {
                return region.getMaxPhoneLength();
            }
        }
        return getDefaultMaxPhoneLength();
    }
}
