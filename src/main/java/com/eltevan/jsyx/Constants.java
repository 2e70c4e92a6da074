/*
 * Central values used by the network helpers and by preference storage: the server address, the
 * ERP path segment, the signing key, SharedPreferences key names and their defaults.
 */
package com.eltevan.jsyx;

public class Constants {

    // 服务器地址：唯一的服务器设置，所有接口、上传与图片都以此为前缀
    public static final String SERVER_HOST = "http://127.0.0.1:18080";
    /**
     * The trailing slash lets this serve as the Retrofit base URL, which must end in '/'.
     */
    public static final String SERVER_URL = SERVER_HOST + "/";
    // ERP 接口的 {path} 段
    public static final String ERP_PATH = "erp";
    // 接口签名用的 key
    public static final String API_KEY = "jsyxapp";

    // SharedPreferences 键
    public static final String PREF_USER_ID = "user_id";
    public static final String PREF_CUSTOM_ID = "custom_id";
    public static final String PREF_SOURCE = "source";
    public static final String PREF_USER_PHONE = "user_phone";

    // 默认值（字符串必须为空串，否则会被当作已登录）
    public static final String PREF_VALUE_DEFAULT_STRING = "";
    public static final boolean PREF_VALUE_DEFAULT_BOOL = false;
    public static final int PREF_VALUE_DEFAULT_INT = 0;
}
