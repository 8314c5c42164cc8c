package com.ixrorio.skins.config;

/**
 * Ad network names and unit ids, filled by SplashActivity from the remote config. Network names are
 * "admob", "applovin" or "ironsource"; any other value shows no ad.
 */
public class ConfigAds {
    /** Remote config with the ad ids, status_app and link_redirect. */
    public static String LINK_JSON = "https://appconfig.example/playstore/mar/mar1/SkinVillagersAds.json";
    /** Remote settings read into SettingsAlien. */
    public static String LINK_SETTINGS = "https://appconfig.example/playstore/mar/mar1/SkinVillagers.json";
    /**
     * These start as "" rather than null, so the switches on them show no ad until the config
     * arrives, instead of throwing.
     */
    public static String Inter_Ad1 = "", Inter_Ad2 = "", Inter_Ad3 = "", Inter_Ad4 = "";
    public static String NETWORK_BNR = "", NETWORK_MRC = "";
    /**
     * The unit ids stay null until the config sets them.
     */
    public static String ADMOB_BANNER, ADMOB_INTERS;
    public static String APPLOVIN_BANNER, APPLOVIN_INTERS, APPLOVIN_MRC, APPLOVIN_REWARD;
    public static String IRON_SOURCE_APP_KEY, IRON_SOURCE_BANNER, IRON_SOURCE_INTERS;
}
