// Stand-in for the host app's API base type: what CoreApiManager hands out.
package com.yy.mobile.ylink.bridge.coreapi;

public interface BaseApi {
}
