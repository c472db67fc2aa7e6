// Stand-in for the host app's base support fragment.
package com.yy.mobile.ui.widget;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
