// Stand-in for the host app's native act fragment: listeners, by fragment tag, hear of its view's
// creation and destruction.
package com.yy.mobile.ui;

import android.os.Bundle;
import android.view.View;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.widget.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class NativeActivityFragment extends BaseLinkFragment<MvpPresenter<MvpView>, MvpView> {
    private static final Map<String, INativeViewLifyCycleListener> LISTENERS = new HashMap<>();

    public interface INativeViewLifyCycleListener {
        void onViewCreated(BaseFragment fragment);

        void onDestroyView(BaseFragment fragment);
    }

    public static void addNativeViewListener(String tag, INativeViewLifyCycleListener listener) {
        LISTENERS.put(tag, listener);
    }

    public static void removeNativeViewListenerByTag(String tag) {
        LISTENERS.remove(tag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        INativeViewLifyCycleListener listener = LISTENERS.get(getTag());
        if (listener != null) {
            listener.onViewCreated(this);
        }
    }

    @Override
    public void onDestroyView() {
        INativeViewLifyCycleListener listener = LISTENERS.get(getTag());
        if (listener != null) {
            listener.onDestroyView(this);
        }
        super.onDestroyView();
    }
}
