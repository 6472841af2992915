/*
 * A selectable region with a fixed name, dialing code and maximum phone length, plus a selected
 * flag that callers may change.
 */
package app.compat;

/**
 * A country or region the phone number may belong to.
 */
public class Region {
    private final String region;
    private final String dialingCode;
    /**
     * The longest phone number allowed for this region, for example 11 for the "+86" entry in
     * RegionCodeUtils.
     */
    private final int maxPhoneLength;
    /**
     * Starts false and changes only through setSelected; nothing here keeps the selection to a
     * single region.
     */
    private boolean selected;

    /**
     * @param dialingCode with its '+', e.g. "+86"
     */
    public Region(String region, String dialingCode, int maxPhoneLength) {
        this.region = region;
        this.dialingCode = dialingCode;
        this.maxPhoneLength = maxPhoneLength;
    }

    public String getRegion() {
        return region;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public int getMaxPhoneLength() {
        return maxPhoneLength;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
