// Stand-in for the host app's A/B experiment framework (Kinds): the test each layer is set to,
// as the experiment server hands it to the host.
package com.duowan.mobile.main.kinds;

import java.util.HashMap;
import java.util.Map;

public class KindStorage {
    private final Map<String, Integer> tests = new HashMap<>();

    public synchronized void put(String layerId, int test) {
        tests.put(layerId, test);
    }

    public synchronized Integer get(String layerId) {
        return tests.get(layerId);
    }
}
