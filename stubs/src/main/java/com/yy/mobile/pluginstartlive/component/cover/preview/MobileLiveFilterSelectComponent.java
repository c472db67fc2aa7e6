// Stand-in for the host's start-live plug-in: the beauty filter picker, a bottom dialog. No filter
// engine runs; the dialog only lists that there are no filters.
package com.yy.mobile.pluginstartlive.component.cover.preview;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MobileLiveFilterSelectComponent extends DialogFragment {
    public static MobileLiveFilterSelectComponent newInstance() {
        return new MobileLiveFilterSelectComponent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText("no filters");
        return text;
    }
}
