// Stand-in for the host app's ResultData: the code and message a JS method answers with.
package com.yy.mobile.util.javascript;

public class ResultData {
    public int code;
    public String msg;
}
