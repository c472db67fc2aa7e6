// Stand-in for the host app's core layer: the type of every core that getCore hands out.
package com.yymobile.core;

public interface IBaseCore {
}
