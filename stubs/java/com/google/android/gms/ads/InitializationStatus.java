// Stand-in for this Google Mobile Ads SDK class (no registry serves it): only what this app calls.
package com.google.android.gms.ads;

public interface InitializationStatus {
}
