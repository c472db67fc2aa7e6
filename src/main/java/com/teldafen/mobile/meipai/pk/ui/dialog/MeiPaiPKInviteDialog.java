/*
 * Shows the invite dialog with two tabs, friends and recommended anchors. Each tab click marks its
 * tab selected, clears the other and puts a new page fragment into the page container. On first
 * creation the friend tab opens.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;

/**
 * 邀请pk: the anchor's friends and the recommended anchors, one tab each.
 */
public class MeiPaiPKInviteDialog extends MeiPaiBottomComponentDialog {
    @Override
    public int getLayoutId() {
        return R.layout.meipai_dialog_pk_invite;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView friendTab = view.findViewById(R.id.meipai_pk_invite_friend_tab);
        final TextView recommendTab = view.findViewById(R.id.meipai_pk_invite_recommend_tab);
        friendTab.setOnClickListener(v -> showTab(friendTab, recommendTab, new MeiPaiPKInviteFriendFragment()));
        recommendTab.setOnClickListener(v -> showTab(recommendTab, friendTab, new MeiPaiPKInviteRecommendFragment()));
        // On a restore the child fragment manager brings back the page it held, so no new page is
        // added on top.
        if (savedInstanceState == null) {
            showTab(friendTab, recommendTab, new MeiPaiPKInviteFriendFragment());
        }
    }

    private void showTab(TextView selected, TextView other, Fragment page) {
        selected.setSelected(true);
        other.setSelected(false);
        // replace discards the current page. Clicking the already selected tab therefore loads a
        // fresh page. commitAllowingStateLoss lets the switch run even after the state is saved.
        getChildFragmentManager().beginTransaction().replace(R.id.meipai_pk_invite_page, page).commitAllowingStateLoss();
    }
}
