package com.quaralia.wssb.constants;

/**
 * 网上申报默认配置文件
 *
 */
public class WSSBDefaultConfigs {
    /**
     * 默认应用标识
     */
    public static final String defaultAppGuid = "zwfw_wssb";

    //默认地址
    /**
     * 云框架地址
     */
    public static final String defaultPlatformAddress = "http://203.0.113.81:9091/EpointMobilePlatform6";
    /**
     * 业务接口地址
     */
    public static final String defaultInterfaceAddress = "http://203.0.113.80:8088/zwdt/rest/";

    /**
     * 业务接口地址 wzds
     */
    public static final String defaulInterfaceAddressWZDS = "http://203.0.113.80:9090/wzds/rest/";

    /**
     * 业务H5地址
     */
    public static final String crossPlatformAddress = "http://203.0.113.81:9091/project.dcloud.zwfw.standard/html/";

    /**
     * 首页地址
     */
    public static final String H5_Main_html = "home/ZWFW_home.html";

    /**
     * 我要做地址
     */
    public static final String H5_WantToDo_html = "home/ZWFW_enjoyservice_main.html";
    /**
     * 我要问地址
     */
    public static final String H5_WantToAsk_html = "home/ZWFW_ask.html";
    /**
     * 我的主页地址
     */
    public static final String H5_MyInfo_html = "home/ZWFW_my.html";
    /**
     * 登录地址
     */
    public static final String H5_Login_html = "login/ZWFW_login.html";
    //自定义接口实现的类（全路径）
    public static final String WSSB_CustomBridge = "com.quaralia.wssb.utils.WSSBCustomBridgeImpl";

    //是否开启地址配置页面
    public static final Boolean settingOpen = false;
}
