package com.ixrorio.skins.model;

/** A wallpaper: its name (html_url) and the address of its picture (avatar_url). */
public class Wallpaper {
    private String html_url;
    private String avatar_url;

    /**
     * The name comes first, then the picture address. Both are Strings, so the order isn't
     * checked.
     */
    public Wallpaper(String html_url, String avatar_url) {
        this.html_url = html_url;
        this.avatar_url = avatar_url;
    }

    public String getHtml_url() {
        return html_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
