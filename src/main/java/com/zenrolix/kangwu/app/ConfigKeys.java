package com.zenrolix.kangwu.app;

/**
 * These are keys into Configurator's map. Values are stored as Object and cast on read, so each
 * key's type must match what was put.
 */
public enum ConfigKeys {

    /**
     * API_HOST
     */
    API_HOST,

    /**
     * 服务器路径
     */
    API_SERVER,

    /**
     * 上下文
     */
    APPLICATION_CONTEXT,

    /**
     * 配置准备工作
     */
    CONFIG_READY,

    /**
     * ICON_CONTEXT
     */
    ICON,

    /**
     * 延迟
     */
    LOADER_DELAYED,

    /**
     * 网络拦截器
     */
    INTERCEPTOR,

    /**
     * 当前的Activity
     */
    ACTIVITY,

    /**
     * 处理
     */
    HANDLER,

    /**
     * JS交互对象
     */
    JAVASCRIPT_INTERFACE,

    /**
     * 平台
     */
    APPLICATION_TYPE
}
