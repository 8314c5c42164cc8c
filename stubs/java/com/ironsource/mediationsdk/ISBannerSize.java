// Stand-in for this ironSource SDK class (no registry serves it): only what this app calls.
package com.ironsource.mediationsdk;

public enum ISBannerSize {
    BANNER,
    RECTANGLE
}
