// Stand-in for the host app's media SDK wrapper: the first frame of a stream was drawn.
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience;

public class FirstFrameRenderNotifyEvent {
}
