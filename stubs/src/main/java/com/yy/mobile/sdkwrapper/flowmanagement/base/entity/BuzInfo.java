// Stand-in for the host's media SDK wrapper: the business a published stream is for (0 a plain
// live, e.g. 2011 a line).
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class BuzInfo {
    public final int buzType;

    public BuzInfo() {
        this(0);
    }

    public BuzInfo(int buzType) {
        this.buzType = buzType;
    }
}
