package com.miui.zeus.mimo.sdk.click;

/** Stand-in for the MiMo ad SDK's click areas: the tag a clickable view carries and a readable description. */
public enum ClickAreaType {
    TYPE_PICTURE("picture", "image"),
    TYPE_VIDEO("video", "video"),
    TYPE_BUTTON("button", "button"),
    TYPE_SUMMARY("summary", "summary"),
    TYPE_ICON("icon", "icon"),
    TYPE_BRAND("brand", "brand"),
    TYPE_ADMARK("admark", "ad mark"),
    TYPE_COUNTDOWN("countdown", "countdown"),
    TYPE_FORWARD("forward", "forward"),
    TYPE_OTHER("other", "other area");

    private final String tag;
    private final String describe;

    ClickAreaType(String tag, String describe) {
        this.tag = tag;
        this.describe = describe;
    }

    public static ClickAreaType typeOf(String tag) {
        for (ClickAreaType type : values()) {
            if (type.tag.equals(tag)) {
                return type;
            }
        }
        return TYPE_OTHER;
    }

    public String getTag() {
        return tag;
    }

    public String getDescribe() {
        return describe;
    }
}
