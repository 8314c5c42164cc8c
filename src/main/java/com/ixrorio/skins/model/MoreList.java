package com.ixrorio.skins.model;

/** An entry in the more-apps list: its title, picture and link. */
public class MoreList {
    private String title;
    private String image;
    private String link;

    /**
     * All three are Strings, so the compiler can't catch arguments passed out of order.
     */
    public MoreList(String title, String image, String link) {
        this.title = title;
        this.image = image;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
