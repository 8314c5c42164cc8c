// Stand-in for this Facebook Audience Network SDK class (no registry serves it): only what this app calls.
package com.facebook.ads;

public class AdSettings {
    public static void setDataProcessingOptions(String[] options) {}
}
