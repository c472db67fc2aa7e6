/*
 * Bottom dialog shown to a user who has been invited to a PK. It copies the inviter's data from
 * core's status info into beInvitedDialogInfo and shows an avatar, a sex icon, a name and up to
 * five filled fight icons. A countdown on the refuse button hides the dialog when it runs out.
 * Refuse and accept send answer 2 or 1 through reqPkAnswerInvite, which chooses the again-invite
 * request when isAgainInvited is 1. A ten-minute toggle sends a switch request and rolls the
 * toggle back if that request fails. initData must run before initViews, because the views read
 * beInvitedDialogInfo; the timer is cancelled on dismiss and the request subscriptions are
 * disposed with the view.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkProtocols;
import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.Model.MeiPaiPKBeInvitedInfo;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.yy.mobile.image.CircleCompatImageView;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class
MeiPaiPKBeInvitedDialog extends MeiPaiBottomComponentDialog {
    private static final String TAG = "MeiPaiPKBeInvitedDialog";
    public CircleCompatImageView avatarImageView; //头像
    public ImageView sexImageView; //性别
    public TextView nameTextView; //名字
    public ImageView fightImageView1; //战力图标
    public ImageView fightImageView2; //战力图标
    public ImageView fightImageView3; //战力图标
    public ImageView fightImageView4; //战力图标
    public ImageView fightImageView5; //战力图标
    public Button refuseButton; //拒绝按钮
    public Button acceptButton; //接受按钮
    public Button tenminuteButton; //十分钟按钮
    public MeiPaiPKBeInvitedInfo beInvitedDialogInfo; //被邀请信息
    /**
     * Toggle state that starts from the info (false from initData), flips on each click and is
     * reverted when a switch request fails.
     */
    private boolean isTenMinuteMute; //是否选择十分钟无打扰

    /**
     * Created in initViews and cancelled in onDismiss.
     */
    private CountDownTimer refuseCountDownTimer; //拒绝按钮倒计时
    /**
     * Holds the switch request subscriptions, so that disposing them in onDestroyView stops
     * callbacks that would otherwise touch views after destruction.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.meipai_dialog_pk_be_invited;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Not cancelable, so the back key or an outside tap does not close it; the dialog closes
        // only through a button or when the timer runs out.
        setCancelable(false);
        Window window = dialog.getWindow();
        // Full width and a fixed height of 270 dp converted to pixels.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DimenConverter.dip2px(getContext(), 270));
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData has to come first, because initViews reads beInvitedDialogInfo for the timer,
        // the toggle and the inviter display.
        initData();
        initViews(view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the ticks after dismissal, so the timer no longer updates the button text or calls
        // hide again.
        refuseCountDownTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.dispose();
    }

    /**
     * Takes the iv* fields into a new info object when the view is created; values assigned later
     * in core are not reflected here.
     */
    private void initData() {
        MeiPaiPKBeInvitedInfo info = new MeiPaiPKBeInvitedInfo();
        info.uid = core.getPkStatusInfo().ivUid;
        info.imageURL = core.getPkStatusInfo().ivHeadurl;
        info.sex = core.getPkStatusInfo().ivGender;
        info.name = core.getPkStatusInfo().ivName;
        info.fight = core.getPkStatusInfo().ivFanStar;
        info.leftSecond = core.getPkStatusInfo().ivLeftsec;
        info.isTenMinuteMute = false;

        beInvitedDialogInfo = info;
    }

    @TargetApi(16)
    private void initViews(View view) {
        avatarImageView = view.findViewById(R.id.meipai_pk_invate_be_invited_portrait_imageView);
        sexImageView = view.findViewById(R.id.meipai_pk_invate_be_invited_sex_imageView);
        nameTextView = view.findViewById(R.id.meipai_pk_invate_be_invited_name_textView);

        fightImageView1 = view.findViewById(R.id.meipai_pk_invate_be_invited_fight1_imageView);
        fightImageView2 = view.findViewById(R.id.meipai_pk_invate_be_invited_fight2_imageView);
        fightImageView3 = view.findViewById(R.id.meipai_pk_invate_be_invited_fight3_imageView);
        fightImageView4 = view.findViewById(R.id.meipai_pk_invate_be_invited_fight4_imageView);
        fightImageView5 = view.findViewById(R.id.meipai_pk_invate_be_invited_fight5_imageView);

        refuseButton = view.findViewById(R.id.meipai_pk_invate_be_invited_refuse_button);
        ViewUtils.clicks(refuseButton, 300).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // 2 is the refuse answer; the dialog hides right after sending it, without waiting
                // for a reply.
                reqPkAnswerInvite(beInvitedDialogInfo.uid, 2);
                hide();
            }
        });

        // leftSecond is converted to milliseconds, e.g. 15 gives 15000 ms with a tick every 1000
        // ms.
        refuseCountDownTimer = new CountDownTimer(beInvitedDialogInfo.leftSecond * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, e.g. 14600 ms shows "拒绝(14)".
                String second = String.valueOf((int) (millisUntilFinished / 1000));
                refuseButton.setText("拒绝(" + second + ")");
            }

            @Override
            public void onFinish() {
                // On timeout the dialog hides without sending any answer.
                hide();
            }
        };
        refuseCountDownTimer.start();


        acceptButton = view.findViewById(R.id.meipai_pk_invate_be_invited_accept_button);
        ViewUtils.clicks(acceptButton, 300).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // 1 is the accept answer, passed to the same helper as refuse.
                reqPkAnswerInvite(beInvitedDialogInfo.uid, 1);
                hide();
            }
        });

        isTenMinuteMute = beInvitedDialogInfo.isTenMinuteMute;
        tenminuteButton = view.findViewById(R.id.meipai_pk_invate_be_invited_tenminute_button);
        // INVISIBLE rather than GONE, so the label and button keep their space in the layout
        // during the result phase.
        if (core.getPkStatusInfo().type == PkStatusInfo.TYPE_RESULT) {//如果是pk结算阶段那就不显示10分钟打扰
            view.findViewById(R.id.meipai_pk_invate_be_invited_tenminute_textView).setVisibility(View.INVISIBLE);
            tenminuteButton.setVisibility(View.INVISIBLE);

        } else {
            view.findViewById(R.id.meipai_pk_invate_be_invited_tenminute_textView).setVisibility(View.VISIBLE);
            tenminuteButton.setVisibility(View.VISIBLE);
            if (beInvitedDialogInfo.isTenMinuteMute) {
                tenminuteButton.setBackground(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_tenminutes_select));
            } else {
                tenminuteButton.setBackground(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_tenminutes_noselect));
            }
        }
        ViewUtils.clicks(tenminuteButton, 300).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The state and background flip first, before the request, so the user sees the
                // change at once; each error handler below restores the previous look.
                isTenMinuteMute = !isTenMinuteMute;
                if (isTenMinuteMute) {
                    tenminuteButton.setBackground(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_tenminutes_select));
                    Map<String, String> map = new HashMap<>();
                    // Both branches send the same request and differ only in the "temporal" value:
                    // "1" when muting turns on and "0" when it turns off.
                    map.put("temporal", "1");
                    // The result is observed on the main thread, because the error handler changes
                    // the button background.
                    Disposable disposable = core.reqPKFriPKSwitch(2, 0, map).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKFriPKSwitchRsp>() {
                                @Override
                                public void accept(MeiPaiPkProtocols.PMeipaiPKFriPKSwitchRsp pMeipaiPKFriPKSwitchRsp) throws Exception {
                                    MLog.info(TAG, "[PK] PMeipaiPKFriPKSwitchRsp accept" + pMeipaiPKFriPKSwitchRsp, new Object[0]);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    MLog.error(TAG, "[PK] PMeipaiPKFriPKSwitchRsp throwable = " + throwable, new Object[0]);
                                    // On failure the toggle goes back to unselected, matching the
                                    // state before the click.
                                    isTenMinuteMute = false;
                                    tenminuteButton.setBackground(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_tenminutes_noselect));
                                }
                            });
                    // Added so that onDestroyView can cancel a request that is still pending.
                    compositeDisposable.add(disposable);
                } else {
                    tenminuteButton.setBackground(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_tenminutes_noselect));
                    Map<String, String> map = new HashMap<>();
                    map.put("temporal", "0");
                    Disposable disposable = core.reqPKFriPKSwitch(2, 0, map).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKFriPKSwitchRsp>() {
                                @Override
                                public void accept(MeiPaiPkProtocols.PMeipaiPKFriPKSwitchRsp pMeipaiPKFriPKSwitchRsp) throws Exception {
                                    MLog.info(TAG, "[PK] PMeipaiPKFriPKSwitchRsp accept" + pMeipaiPKFriPKSwitchRsp, new Object[0]);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    MLog.error(TAG, "[PK] PMeipaiPKFriPKSwitchRsp throwable = " + throwable, new Object[0]);
                                    // On failure the toggle goes back to selected, the state
                                    // before this click.
                                    isTenMinuteMute = true;
                                    tenminuteButton.setBackground(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_tenminutes_select));
                                }
                            });
                    compositeDisposable.add(disposable);
                }
            }
        });

        // Shows the small default avatar while the image loads.
        Glide.with(getContext()).load(beInvitedDialogInfo.imageURL).apply(RequestOptions.placeholderOf(R.drawable.meipai_default_avatar_small)).into(avatarImageView); //头像
        // 1 selects the male icon and 0 the female icon; any other value leaves the image view as
        // the layout set it.
        if (beInvitedDialogInfo.sex == 1) { //性别
            sexImageView.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_male_icon));
        } else if (beInvitedDialogInfo.sex == 0) {
            sexImageView.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_female_icon));
        }
        nameTextView.setText(beInvitedDialogInfo.name); //名字
        // A value of n fills the first n icons, e.g. 3 fills icons 1 to 3; values outside 1 to 5
        // change none of them.
        switch (beInvitedDialogInfo.fight) { //战力
            case 1: {
                fightImageView1.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                break;
            }
            case 2: {
                fightImageView1.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                fightImageView2.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                break;
            }
            case 3: {
                fightImageView1.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                fightImageView2.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                fightImageView3.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                break;
            }
            case 4: {
                fightImageView1.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                fightImageView2.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                fightImageView3.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                fightImageView4.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                break;
            }
            case 5: {
                fightImageView1.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                fightImageView2.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                fightImageView3.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                fightImageView4.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                fightImageView5.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_fight_full));
                break;
            }
            default:
                break;
        }
    }

    private void reqPkAnswerInvite(long siUid, int acptResult) {
        // An isAgainInvited value of 1 sends the again-invite answer; any other value sends the
        // normal answer, with the same uid and result in both cases.
        if (core.getPkStatusInfo().isAgainInvited == 1) {//再战
            core.reqPkAnswerInviteAgain(siUid, acptResult);
        } else {
            core.reqPkAnswerInvite(siUid, acptResult);
        }
    }
}
