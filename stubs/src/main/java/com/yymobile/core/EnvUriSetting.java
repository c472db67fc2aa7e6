// Stand-in for the host app's server environment setting: which servers (product, test or dev) the
// app talks to; read from the system property yy.env (default Product).
package com.yymobile.core;

public enum EnvUriSetting {
    Dev,
    Product,
    Test;

    public static EnvUriSetting getUriSetting() {
        try {
            return valueOf(System.getProperty("yy.env", "Product"));
        } catch (IllegalArgumentException e) {
            return Product;
        }
    }
}
