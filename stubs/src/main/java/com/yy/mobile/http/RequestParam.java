// Stand-in for the host app's HTTP layer: the parameters of a request, sent in the query of a GET or
// as the form of a POST. A null value is left out.
package com.yy.mobile.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParam {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public Map<String, String> getUrlParams() {
        return params;
    }
}
