// Stand-in for the host app's web view API: the events a web page reports to its opener; every
// one is optional.
package com.yy.mobile.ylink.bridge.coreapi;

public interface IWebViewEventListener {
}
