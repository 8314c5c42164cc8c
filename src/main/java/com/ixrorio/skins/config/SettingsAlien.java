/*
 * Holds remote settings as public static fields shared across the app, with no parsing here. Every
 * field except ON_OFF_ADS ("1") and INTERVAL (0) starts null until something assigns it.
 */
package com.ixrorio.skins.config;

/** App status and ad selection settings, filled by SplashActivity from the remote config. */
public class SettingsAlien {
    public static String ON_OFF_ADS = "1";
    public static String STATUS_APP, LINK_REDIRECT;
    public static String SELECT_ADS, SELECT_BACKUP_ADS;
    public static String MAIN_ADS_BANNER, MAIN_ADS_INTER, MAIN_ADS_REWARD;
    public static String BACKUP_ADS_BANNER, BACKUP_ADS_INTER, BACKUP_ADS_REWARD;
    public static String KEY_SURVEY_ADS, INITIALIZE_SDK, INITIALIZE_SDK_BACKUP_ADS;
    public static int INTERVAL;
    public static String HIGH_PAYING_KEYWORD1, HIGH_PAYING_KEYWORD2, HIGH_PAYING_KEYWORD3,
            HIGH_PAYING_KEYWORD4, HIGH_PAYING_KEYWORD5;
}
