package com.zenrolix.kangwu.delegates.web.route;

/**
 * Web 路由的键值
 */
public enum RouteKeys {
    /**
     * The only route key; it names the page address of a route.
     */
    URL,
}
