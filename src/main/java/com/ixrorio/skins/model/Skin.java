package com.ixrorio.skins.model;

/** A skin: its file name and the address of its picture. */
public class Skin {
    private String name;
    private String install;

    /**
     * Both are Strings, so name and install can be swapped unnoticed.
     */
    public Skin(String name, String install) {
        this.name = name;
        this.install = install;
    }

    public String getName() {
        return name;
    }

    public String getInstall() {
        return install;
    }
}
