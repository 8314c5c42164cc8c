// Stand-in for this AppLovin MAX SDK class (no registry serves it): only what this app calls.
package com.applovin.mediation;

public enum MaxAdFormat {
    MREC
}
