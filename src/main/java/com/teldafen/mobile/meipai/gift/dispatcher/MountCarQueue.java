/*
 * Schedules room-entry events so that only one arrival effect plays at a time: a car animation
 * with its banner, or a banner alone. addNewUserInfo sorts each event by its type bits into a car
 * queue or a banner queue, and callLoop takes the next valid entry, giving the car queue priority.
 * Two flags, isAnimateShowing for the banner and isMountCarAnimateShowing for the car, block the
 * loop while something plays. bannerCallback and callOnGiftImageAnimDismisss clear those flags and
 * restart the loop. Banners are shown through a main-looper Handler, while car resources are
 * prepared in an AsyncTask and handed to the car decoder and layout.
 */
package com.teldafen.mobile.meipai.gift.dispatcher;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.teldafen.mobile.meipai.gift.animation.callback.VipAnimBannerCallback;
import com.teldafen.mobile.meipai.gift.animation.decoder.INGiftAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.decoder.sub.LiveCarAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftImageTarget;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.utils.FileUtils;
import com.teldafen.mobile.meipai.gift.animation.view.GiftAnimationLayout;
import com.teldafen.mobile.meipai.gift.animation.view.VipUserArrivedDisplay;
import com.teldafen.mobile.meipai.gift.data.bean.Medals;
import com.teldafen.mobile.meipai.gift.data.bean.MountCar;
import com.teldafen.mobile.meipai.gift.data.bean.UserIn;
import com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn;
import com.teldafen.mobile.meipai.vehicle.VehicleManager;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class MountCarQueue implements GiftMessageDispatcher.IGiftDispatcherListener {
    private static final String TAG = "VipUser";
    /**
     * This budget is a tenth of the heap limit split four ways. For example, a maxMemory of
     * 268435456 gives 26843545 after the float product is truncated, and then 6710886 bytes.
     */
    private static final long MAX_GIFT_SIZE = ((long) (0.1f * Runtime.getRuntime().maxMemory())) / 4;
    private VipUserArrivedDisplay mVipBannerDisplay;
    private GiftAnimationLayout mMountCarLayout;
    private LiveCarAnimateDecoder mLiveCarAnimateDecoder;
    //座驾+动画 的队列
    private LinkedList<EventMountCarUserIn> mountCarList = new LinkedList<>();
    //vip+banner的队列
    private LinkedList<EventMountCarUserIn> vipBannerList = new LinkedList<>();
    /**
     * Type codes are bit flags tested with masks. Exactly 2 means a plain entry with no effect and
     * is dropped, while a type that combines 2 with another bit is routed by that other bit.
     */
    private static final int USER_IN = 2;
    private static final int USER_IN_WITH_BANNER = 4;
    private static final int USER_IN_WITH_MOUNT_CAR = 8;
    private static final int USER_GUARD = 16;
    public static final int USER_GIFT_EGG_BROADCAST = 32; //礼物彩蛋中奖广播
    private static MountCarQueue mInstance;
    /**
     * The counter changes only under the instance lock, through the synchronized methods below;
     * volatile makes reads outside the lock see the latest value.
     */
    private volatile long mCurrentGiftSize = 0; // 当前保存礼物所占内存的大小
    private boolean isAnimateShowing = false;//vipbanner的展示标志，如果mountcar进来，他俩要同时展示
    private boolean isMountCarAnimateShowing = false;//mountcar的当前播放标志

    /**
     * Whenever a display is given, the banner gets initView and the callback, but it is synced to
     * the car layout's visibility only when that layout also exists. Without a layout no decoder
     * is created, so findDecoderDealGiftMessage returns null and doShowMountCar returns early.
     */
    public MountCarQueue(Context context, VipUserArrivedDisplay vipUserArrivedDisplay, GiftAnimationLayout mountCarLayout) {
        this.mMountCarLayout = mountCarLayout;
        if (null != vipUserArrivedDisplay) {
            this.mVipBannerDisplay = vipUserArrivedDisplay;
            if (null != this.mMountCarLayout) {
                this.mVipBannerDisplay.initView();
                this.mVipBannerDisplay.setCallback(bannerCallback);
                this.mVipBannerDisplay.visibleChange(this.mMountCarLayout.getVisibility() == View.VISIBLE);
            }
            this.mVipBannerDisplay.initView();
            this.mVipBannerDisplay.setCallback(bannerCallback);
        }
        if (null != this.mMountCarLayout) {
            mLiveCarAnimateDecoder = new LiveCarAnimateDecoder(context, mMountCarLayout, this);
            mMountCarLayout.setMountCarDecoder(mLiveCarAnimateDecoder);
        }
    }


    /**
     * Drops the old banner view and resets its showing flag for the new view, which shows nothing
     * yet.
     */
    public void setLiveUnifyDispatcherFragment(VipUserArrivedDisplay vipUserArrivedDisplay) {
        if (null != this.mVipBannerDisplay) {
            this.mVipBannerDisplay.clear();
            this.mVipBannerDisplay = null;
        }
        // The flag is cleared even when no new display is given, so a banner cut short on the old
        // view no longer blocks callLoop. With a null argument the display stays null and the
        // handler skips banners.
        isAnimateShowing = false;
        if (null != vipUserArrivedDisplay) {
            this.mVipBannerDisplay = vipUserArrivedDisplay;
        }
        // setCallback runs only while the car layout exists; without the layout, bannerCallback is
        // not registered on the new display here.
        if (null != this.mVipBannerDisplay && null != this.mMountCarLayout) {
            this.mVipBannerDisplay.initView();
            this.mVipBannerDisplay.setCallback(bannerCallback);
            this.mVipBannerDisplay.visibleChange(this.mMountCarLayout.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Null events and the plain entry type are ignored. The car bit wins over the others, so type
     * 12 (8|4) goes only to the car queue. Guard, banner or gift-egg bits go to the banner queue,
     * and a type with none of these bits, such as 1, is dropped. Enqueueing happens under the
     * instance lock, and callLoop then runs outside it.
     */
    public void addNewUserInfo(EventMountCarUserIn eventMountCarUserIn) {
        if (eventMountCarUserIn == null || eventMountCarUserIn.getType() == USER_IN) {
            return;
        }
        synchronized (this) {
            if ((USER_IN_WITH_MOUNT_CAR & eventMountCarUserIn.getType()) == USER_IN_WITH_MOUNT_CAR) {
                mountCarList.add(eventMountCarUserIn);
                MLog.info("VipUserArrivedDisplay", "addNewUserInfo：mountCarList");
            } else if ((USER_GUARD & eventMountCarUserIn.getType()) == USER_GUARD ||
                    (USER_IN_WITH_BANNER & eventMountCarUserIn.getType()) == USER_IN_WITH_BANNER ||
                    (USER_GIFT_EGG_BROADCAST & eventMountCarUserIn.getType()) == USER_GIFT_EGG_BROADCAST) {
                //礼物彩蛋广播跟Vip的消息一样走vipbanner队列
                vipBannerList.add(eventMountCarUserIn);
                MLog.info("VipUserArrivedDisplay", "addNewUserInfo：vipbanner");
            }
        }
        // Each accepted event tries to start playback at once. If something is already showing,
        // callLoop returns and the event waits for a dismiss callback.
        callLoop();
    }

    /**
     * 调度循环
     */
    private void callLoop() {
        //正在播放中直接返回，等动画结束后的回调调用
        if (isAnimateShowing || isMountCarAnimateShowing) {
            return;
        }
        Log.e("VipUserArrivedDisplay", "isAnimateShowing：" + isAnimateShowing + ",isMountCarAnimateShowing:" + isMountCarAnimateShowing);
        //优先播放mount队列
        if (mountCarList.size() > 0) {
            // The car queue drains before any banner. An entry that fails the check is discarded
            // and the method recurses to try the next, so one call may drop several invalid
            // entries.
            EventMountCarUserIn eventMountCarUserIn = mountCarList.pollFirst();
            if (checkEventEnable(eventMountCarUserIn, true)) {
                // Both flags are set because a car also shows its banner. The loop stays blocked
                // until the car ends, which also clears a banner that is still showing.
                isAnimateShowing = true;
                isMountCarAnimateShowing = true;
                doShowMountCar(eventMountCarUserIn);
                return;
            } else {
                callLoop();
                return;
            }
        }
        //其次播放vipbanner+guard队列
        if (vipBannerList.size() > 0) {
            EventMountCarUserIn eventMountCarUserIn = vipBannerList.pollFirst();
            if (checkEventEnable(eventMountCarUserIn, false)) {
                // Only the banner flag is set, so a car queued meanwhile waits for this banner's
                // dismissal.
                isAnimateShowing = true;
                //保证在主界面
                if (null != handler) {
                    // arg1 0 tells the handler the banner carries no car info. Posting to the main
                    // looper keeps the banner view work on the UI thread, whichever thread called
                    // callLoop.
                    Message message = new Message();
                    message.obj = eventMountCarUserIn;
                    message.arg1 = 0;
                    handler.sendMessage(message);
                }
                return;
            } else {
                callLoop();
                return;
            }
        }
    }

    /**
     * This main-looper handler turns posted events into banners, and arg1 1 means the banner
     * carries the car's action and name. Messages that arrive after the display has been dropped
     * are ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != msg && null != msg.obj && msg.obj instanceof EventMountCarUserIn && null != mVipBannerDisplay) {
                doShowVipBanner((EventMountCarUserIn) msg.obj, (msg.arg1 == 1));
            }
        }
    };


    /**
     * Returns the one car decoder for any message, or null when no car layout was given at
     * construction.
     */
    @Override
    public INGiftAnimateDecoder findDecoderDealGiftMessage(GiftMessage message) {
        return mLiveCarAnimateDecoder;
    }

    /**
     * Accepts every message without inspecting it.
     */
    public boolean receivedGiftMessage(GiftMessage giftMessage) {
        return true;
    }

    /**
     * Accepts every batch in the same way, without inspecting it.
     */
    public boolean receivedGiftMessage(ArrayList<GiftMessage> list) {
        return true;
    }

    /////////////////////////////显示逻辑/////////////////////////////
    private boolean checkEventEnable(EventMountCarUserIn eventMountCarUserIn, boolean isMount) {
        if (null == eventMountCarUserIn) {
            return false;
        }
        // Car entries need a valid user and a playable car resource; banner entries only need a
        // user with a non-empty nick.
        if (isMount) {
            MountCar mountCar = eventMountCarUserIn.getMounts();
            return checkUserInfo(eventMountCarUserIn) && checkMountCar(mountCar);
        } else {
            return checkUserInfo(eventMountCarUserIn);
        }
    }

    private boolean checkUserInfo(EventMountCarUserIn eventMountCarUserIn) {
        UserIn user = eventMountCarUserIn.getUser();
        // A null user or an empty nick rejects the event, which also keeps doShowVipBanner from
        // dereferencing a null user later.
        return user != null && !TextUtils.isEmpty(user.getNick());
    }

    private boolean checkMountCar(MountCar mountCar) {
        if (null == mountCar) {
            return false;
        }
        // Assumes a non-null resource, and both branches need an id above zero. An .mp4 resource
        // is a direct file path that must exist. Any other resource is looked up as an unpacked
        // material folder, so id 17 maps to STICKER_PATH, then "17", then the separator.
        if (mountCar.getResource().endsWith(".mp4")) {
            return mountCar.getId() > 0 && FileUtils.isFileExist(mountCar.getResource());
        } else {
            return mountCar.getId() > 0 && isAimPathExistMaterial(getMaterialPath(mountCar.getId()));
        }
    }


    private void doShowMountCar(EventMountCarUserIn eventMountCarUserIn) {
        // Returns before posting anything when no decoder exists.
        if (null == mLiveCarAnimateDecoder) {
            return;
        }
        //保证在主界面
        if (null != handler) {
            // The banner is posted with arg1 1 so that it shows alongside the car. The car itself
            // only appears after the resource task finishes.
            Message message = new Message();
            message.obj = eventMountCarUserIn;
            message.arg1 = 1;
            handler.sendMessage(message);
        }

        MountCar mountCar = eventMountCarUserIn.getMounts();
        // The id is turned into a string key, so id 17 becomes "17", and the car resource goes
        // along as the second argument.
        GiftMessage giftMessage = new GiftMessage(mountCar.getId() + "", mountCar.getResource());
        giftMessage.setGift_type(1);
        // A fresh task is made for each car, since an AsyncTask instance can run only once.
        LoadMountCarResourceTask task = new LoadMountCarResourceTask();
        task.execute(new GiftMessage[]{giftMessage});
    }

    private void doShowVipBanner(EventMountCarUserIn eventMountCarUserIn, boolean isMount) {
        UserIn user = eventMountCarUserIn.getUser();
        MountCar mountCar = eventMountCarUserIn.getMounts();


        // mountCar is only read when isMount is true, so banner-only entries may carry no car.
        String action = isMount ? mountCar.getAction() : "";
        String mount_name = isMount ? mountCar.getName() : "";
        boolean isGuard = false;
        Medals medals = null;
        if (null != user) {
            medals = user.getMedals();
            isGuard = isGuard(user);
        }
        // user is non-null here only because checkUserInfo passed before the post. The guard level
        // defaults to 0 when there are no medals.
        VipUserArrivedDisplay.VipUser vipUser = new VipUserArrivedDisplay.VipUser(user.getLevel(), user.getNick(), action, mount_name, isMount, null != medals ? medals.getGuard() : 0, isGuard);
        // The gift-egg flag is set only when the type is exactly 32, so a combined type such as 48
        // (32|16) shows as an ordinary guard banner.
        if (eventMountCarUserIn.getType() == USER_GIFT_EGG_BROADCAST) {
            vipUser.isGiftEggBroadCast = true;
            vipUser.giftEggTaskName = user.getExtendsInfoByKey("GiftEggTaskNameKey");
        }
        if (eventMountCarUserIn.isVehicleConvert) {
            vipUser.isConvertVehicle = true;
        }
        if (null != mVipBannerDisplay) {
            mVipBannerDisplay.addUser(vipUser);
        }
    }

    private boolean isGuard(UserIn user) {
        Medals medals = user.getMedals();
        // Guard levels 1 and 2 count as guard; any other value, or no medals, does not.
        boolean isGuard = null != medals && (medals.getGuard() == 2 || medals.getGuard() == 1);
        return isGuard;
    }

    /////////////////////////////队列处理/////////////////////////////
    private class LoadMountCarResourceTask extends AsyncTask<GiftMessage, Void, Boolean> {

        /**
         * This field is set in the background and read in onPostExecute on the main thread. It is
         * reset to null first so that a failed load reaches the dismiss path.
         */
        GiftTarget giftTarget;

        @Override
        protected Boolean doInBackground(GiftMessage... giftMessages) {
            if (giftMessages == null) {
                return false;
            }
            GiftMessage giftMessage = null;
            giftTarget = null;
            if (giftMessages.length >= 1) {
                giftMessage = giftMessages[0];
            }

            if (giftMessage == null) {
                return false;
            }
            // An .mp4 path is wrapped directly. Other resources need a dispatch rule from the
            // decoder, and without one the task ends with no target.
            if (giftMessage.getGiftLocalPath().endsWith(".mp4")) {
                giftTarget = new GiftImageTarget();
                giftTarget.setGiftMessage(giftMessage);
            } else {
                GiftMessageDispatcher.GiftDispatchMessage message = mLiveCarAnimateDecoder.checkGiftNeedWatitForDispatch(giftMessage);
                if (null == message) {
                    return false;
                }
                giftTarget = mLiveCarAnimateDecoder.loadGiftImageTarget(giftMessage, message.rule);

                // A target that loads is flagged as a car and prepared through the decoder. A null
                // load still returns true.
                if (giftTarget != null) {
                    giftTarget.setMount(true);
                    GiftMessageDispatcher.DispatcherAttachMessage dispatcherAttachMessage = new GiftMessageDispatcher.DispatcherAttachMessage();
                    mLiveCarAnimateDecoder.doSomeWithGiftTargetByDispatcher(giftTarget, dispatcherAttachMessage);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The outcome is judged by giftTarget, not by the returned flag. A target is queued
            // into the car layout; otherwise the car is treated as finished, so the flags clear
            // and the queue moves on. If the decoder is gone, neither happens.
            if (mLiveCarAnimateDecoder != null) {
                if (giftTarget != null) {
                    mLiveCarAnimateDecoder.addGiftTargetToGroup(giftTarget, mMountCarLayout);// 添加到队列
                } else {
                    callOnGiftImageAnimDismisss();
                }
            }

        }
    }


    //设置显示层
    public void visibleChange(boolean isShow) {
        // Only the car layout is toggled, and GONE removes it from layout rather than just hiding
        // it. The banner's visibility is synced to this layout only when a display is set up, not
        // here.
        if (null != this.mMountCarLayout) {
            this.mMountCarLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void clearWhenOutRoom() {
        // Pending banner posts are dropped first, then the queues and views are cleared. The flags
        // are reset last because clear() leaves them untouched.
        handler.removeCallbacksAndMessages(null);
        clear();
        isAnimateShowing = false;
        isMountCarAnimateShowing = false;
    }

    /**
     * Runs when a car ends, and from onPostExecute when no car target could be built.
     */
    public void callOnGiftImageAnimDismisss() {
        //        通知队列重新调度
        // 座驾一旦展示完毕，立马取消`VIP拉霸`，并展示下一个
        isMountCarAnimateShowing = false;
        // The car's banner is cleared as soon as the car ends so the two finish together; the flag
        // goes first, as the banner's dismiss inside clear() takes the next item itself.
        if (isAnimateShowing) {
            isAnimateShowing = false;
            if (mVipBannerDisplay != null) {
                mVipBannerDisplay.clear();
            }
        }
        // With both queues empty nothing is started; the next addNewUserInfo restarts the loop.
        if (mountCarList.size() > 0 || vipBannerList.size() > 0) {
            callLoop();
        }
    }

    /**
     * Drops queued events, zeroes the memory counter and releases the current banner display. The
     * display stays null until setLiveUnifyDispatcherFragment provides another, and the showing
     * flags are not reset here.
     */
    public void clear() {
        if (null != mountCarList) {
            mountCarList.clear();
        }
        if (null != vipBannerList) {
            vipBannerList.clear();
        }
        setMemorySizeZero();
        callHasEmptyImagePlayer();

        if (mVipBannerDisplay != null) {
            mVipBannerDisplay.clear();
            mVipBannerDisplay = null;
        }

        if (null != mLiveCarAnimateDecoder) {
            mLiveCarAnimateDecoder.clear();
        }
    }

    /**
     * After clear, the decoder is released, but its reference is kept.
     */
    public void release() {
        clear();
        if (null != mLiveCarAnimateDecoder) {
            mLiveCarAnimateDecoder.release();
        }
    }

    public synchronized void setMemorySizeZero() {
        mCurrentGiftSize = 0;
    }

    public synchronized void addMemoryUsage(long add) {
        mCurrentGiftSize += add;
    }

    public synchronized void callHasEmptyImagePlayer() {
    }

    /**
     * No bounds are checked, so reducing by more than was added makes the counter negative.
     */
    public synchronized void reduceMemoryUsage(long reduce) {
        mCurrentGiftSize -= reduce;
    }

    /**
     * When a banner ends, the loop advances only if no car is playing. Otherwise
     * callOnGiftImageAnimDismisss advances it when the car ends.
     */
    private VipAnimBannerCallback bannerCallback = new VipAnimBannerCallback() {
        @Override
        public void onBannerDismissed() {
            isAnimateShowing = false;
            if (!isMountCarAnimateShowing) {//如果mount没结束，不去调用
                callLoop();
            }
        }
    };


    /////////////////////////////判断座驾图片存在逻辑/////////////////////////////
    /**
     * 座驾资源所在路径
     */
    private String getMaterialPath(long vehicleId) {
        // Concatenates STICKER_PATH, the id and the separator; for example, id 17 gives
        // STICKER_PATH followed by "17" and the separator.
        StringBuilder builder = new StringBuilder();
        builder.append(VehicleManager.STICKER_PATH);
        builder.append(vehicleId);
        builder.append(File.separator);
        return builder.toString();
    }

    /**
     * 判断某一路径下的座驾素材是否存在
     */
    private boolean isAimPathExistMaterial(String aimPath) {
        // Material counts only if the folder exists, FileUtils does not judge it empty, and it
        // lists at least one entry. No entry path may contain .zip or .ZIP, which marks an archive
        // that has not been unpacked yet.
        if (!FileUtils.isFileExist(aimPath)) {
            return false;
        } else if (FileUtils.judgeFileIsNull(aimPath)) {
            return false;
        } else {
            ArrayList<String> list = getListFilesOnExternalStorage(aimPath);
            if (list == null || list.isEmpty()) {
                return false;
            }

            for (String path : list) {
                if (path.contains(".zip") || path.contains(".ZIP")) {
                    return false;//存在未解压的压缩包
                }
            }
            return true;
        }
    }

    private ArrayList<String> getListFilesOnExternalStorage(String directoryPath) {
        if (!FileUtils.isFileExist(directoryPath)) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        File file = new File(directoryPath);
        // listFiles returns null for a non-directory or an I/O error, which yields an empty list
        // rather than null; only a missing path returns null.
        File[] files = file.listFiles();
        if (null != files) {
            int size = files.length;
            for (int i = 0; i < size; i++) {
                list.add(files[i].getPath());
            }
        }
        return list;
    }
}
