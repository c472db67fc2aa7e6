// Stand-in for the host's media SDK wrapper: a published video's quality.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public enum VideoQuality {
    SD, HD, LINE
}
