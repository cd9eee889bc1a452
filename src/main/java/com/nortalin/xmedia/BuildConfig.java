package com.nortalin.xmedia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seaways.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "starOnboardICafeWebapp";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "0c80f67";
  public static final boolean FORCE_ON_BOARD = false;
  public static final String WEBVIEW_HOST = "http://web.shipnet.example/";
  public static final String WEBVIEW_PASS = "WEBVIEW_PASSWORD_PLACEHOLDER";
  public static final String WEBVIEW_USER = "webview-user";
  public static final String NOTIFICATION_DEFAULT_TITLE = "Seaways Line";
  public static final String SHIP_REACHABILITY = "web.shipnet.example";
  public static final String FLAVOR_target = "star";
  public static final String FLAVOR_webview = "onboardICafe";
  public static final String FLAVOR_content = "webapp";
}
