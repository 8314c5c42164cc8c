/*
 * Value object for one map entry whose five strings are set once by the constructor and then only
 * read through getters.
 */
package com.ixrorio.skins.model;

/** A map: its name, category, picture, download link and description. */
public class Maps {
    private String name;
    private String category;
    private String image;
    private String download;
    private String description;

    /**
     * All five parameters are strings taken by position, so swapping two at a call site compiles
     * without complaint; MapsFragment passes them in this order.
     */
    public Maps(String name, String category, String image, String download, String description) {
        this.name = name;
        this.category = category;
        this.image = image;
        this.download = download;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public String getDownload() {
        return download;
    }

    public String getDescription() {
        return description;
    }
}
