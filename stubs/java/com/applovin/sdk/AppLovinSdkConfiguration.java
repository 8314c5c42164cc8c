// Stand-in for this AppLovin SDK class (no registry serves it): only what this app calls.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
