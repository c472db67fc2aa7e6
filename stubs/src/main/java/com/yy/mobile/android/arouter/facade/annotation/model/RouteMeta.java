// Stand-in for the host app's ARouter: one entry of a route table.
package com.yy.mobile.android.arouter.facade.annotation.model;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;

import java.util.Map;

/**
 * Its build keeps only type, destination, path and group, while ARouter's RouteMeta also stores
 * the parameter types, priority, extra and name.
 */
public class RouteMeta {
    private RouteType type;
    private Class<?> destination;
    private String path;
    private String group;

    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra, String name) {
        RouteMeta meta = new RouteMeta();
        meta.type = type;
        meta.destination = destination;
        meta.path = path;
        meta.group = group;
        return meta;
    }

    public RouteType getType() {
        return type;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }
}
