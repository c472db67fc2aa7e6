// Stand-in for the host app's web view API: what the host's web-view fragment is besides a fragment.
package com.yy.mobile.ylink.bridge.coreapi;

public interface IWebViewFragmentInterface {
}
