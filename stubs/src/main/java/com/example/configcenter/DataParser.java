// Stand-in for the host app's config center: turns a config block's properties into its data class.
package com.example.configcenter;

import java.util.Map;

public interface DataParser<T> {
    T parse(Map<String, String> config);
}
