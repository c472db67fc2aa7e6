// Stand-in for the host app's half-screen web window: a dialog fragment that the route
// "/HalfWindow/openMPHalfWindow" gives.
package com.yy.mobile.ui.common.halfwindow;

import android.support.v4.app.DialogFragment;

public class HalfWindowDialog extends DialogFragment {
}
