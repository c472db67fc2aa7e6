/*
 * Lists anchors for the invite dialog. Each row binds the name, the sex icon, the avatar and a
 * button showing the row's UserState, which is enabled only while invitable. Clicking marks the
 * row invited at once and sends the invite through the pk core. A success answer the core accepts
 * posts PkStatusEvent so PK listeners re-read the state. An error answer or a failed request
 * restores the row to invitable and shows a toast.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkProtocols;
import com.teldafen.mobile.meipai.pk.event.PkStatusEvent;
import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.Model.MeiPaiPKInviteOrientRecyclerAdapterInfo;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchors one can invite to PK: a row each, with an invite button that follows the anchor's
 * state.
 */
public class MeiPaiPKInviteOrientRecyclerAdapter extends RecyclerView.Adapter<MeiPaiPKInviteOrientRecyclerAdapter.Holder> {
    private static final String TAG = "MeiPaiPKInviteOrientRecyclerAdapter";

    /** The status a list row comes with. */
    public enum UserState {
        INVITABLE("邀请"), INVITED("已邀请"), IN_PK("PK中"), OFFLINE("未开播");

        public final String label;

        UserState(String label) {
            this.label = label;
        }

        /**
         * Maps the status by ordinal: 0 INVITABLE, 1 INVITED, 2 IN_PK, 3 OFFLINE. Any other value,
         * such as -1 or 7, becomes OFFLINE.
         */
        public static UserState init(int status) {
            return status >= 0 && status < values().length ? values()[status] : OFFLINE;
        }
    }

    private final Activity activity;
    private List<MeiPaiPKInviteOrientRecyclerAdapterInfo> data = new ArrayList<>();

    public MeiPaiPKInviteOrientRecyclerAdapter(RecyclerView recyclerView, Activity activity) {
        this.activity = activity;
    }

    public void setData(List<MeiPaiPKInviteOrientRecyclerAdapterInfo> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meipai_item_pk_invite_oriented, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MeiPaiPKInviteOrientRecyclerAdapterInfo info = data.get(position);
        holder.name.setText(info.name);
        // Only 1 gets the male icon; every other value gets the female one.
        holder.sex.setImageResource(info.sex == 1 ? R.drawable.meipai_pk_invite_male_icon : R.drawable.meipai_pk_invite_female_icon);
        Glide.with(activity).load(info.imageURL).into(holder.avatar);
        holder.invite.setText(info.userState.label);
        // Rows that are invited, in PK or offline keep their label but cannot be clicked. The
        // listener below is rebound on each bind with that row's info.
        holder.invite.setEnabled(info.userState == UserState.INVITABLE);
        holder.invite.setOnClickListener(v -> invite(info));
    }

    private void invite(final MeiPaiPKInviteOrientRecyclerAdapterInfo info) {
        final IMeiPaiPkCore core = CoreFactory.getCore(IMeiPaiPkCore.class);
        // The row turns to INVITED and every row is rebound before the answer comes. This disables
        // the button, so the same anchor cannot be invited twice while waiting.
        info.userState = UserState.INVITED;
        notifyDataSetChanged();
        @SuppressWarnings("unchecked")
        io.reactivex.Flowable<MeiPaiPkProtocols.PMeipaiPKNotify> answer = core.reqInviteWithCallBack(info.uid);
        // Answers are handled on the main thread because they touch views. Result 0 posts
        // PkStatusEvent only when resolveNotifyDateInterface returns true. Any other result shows
        // the server's errDesc. An error in the stream shows a network tip instead.
        answer.observeOn(AndroidSchedulers.mainThread()).subscribe(rsp -> {
            MLog.info(TAG, "[PK] invite answer " + rsp);
            if (rsp.result.intValue() == 0) {
                if (core.resolveNotifyDateInterface(rsp)) {
                    RxBus.getDefault().post(new PkStatusEvent());
                }
            } else {
                failed(info, rsp.errDesc);
            }
        }, throwable -> failed(info, "网络异常,请稍后重试"));
    }

    private void failed(MeiPaiPKInviteOrientRecyclerAdapterInfo info, String tips) {
        // Undoes the optimistic INVITED mark so the anchor can be invited again.
        info.userState = UserState.INVITABLE;
        notifyDataSetChanged();
        Toast.makeText(activity, tips, 0).show();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final ImageView sex;
        final TextView name;
        final TextView invite;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.meipai_pk_invite_item_avatar);
            sex = view.findViewById(R.id.meipai_pk_invite_item_sex);
            name = view.findViewById(R.id.meipai_pk_invite_item_name);
            invite = view.findViewById(R.id.meipai_pk_invite_item_button);
        }
    }
}
