/*
 * Shows right-to-left scrolling barrage messages with sender avatars on a DanmakuView, feeding
 * them through the shared BarrageDispatcher singleton. Attaching cancels whatever the dispatcher
 * still holds, points it at this view, starts its loop and prepares drawing; detaching cancels,
 * clears the target and releases, which also quits the dispatcher. addBarrage works only while
 * attached: it edits the entity's texts, loads the avatar with Glide, and only when that load
 * settles wraps the item and hands it to the dispatcher. The view hides itself when drawing ends
 * with an empty dispatcher queue and shows again on the next add. Clicking a barrage opens the
 * sender's personal card through the fragment manager given by setFragmentManager.
 */
package com.teldafen.mobile.meipai.danmaku.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.danmaku.BarrageEntity;
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

public class BarrageView extends DanmakuView {
    private static final String TAG = "BarrageView";

    /**
     * Set only by the attach and detach callbacks, and returned by the override of View's
     * isAttachedToWindow below; addBarrage rejects entries while it is false.
     */
    private boolean isAttachedToWindow = false;

    private FragmentManager mFragmentManager;

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Starts at 0 until setBarrageOwnerId is called; isIgnoreBarrage compares incoming anchor ids
     * against it.
     */
    private long barrageOwnerId = 0;

    /**
     * 设置实际生效主播id
     */
    public void setBarrageOwnerId(long ownerId) {
        barrageOwnerId = ownerId;
    }

    public long getBarrageOwnerId() {
        return barrageOwnerId;
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "barrageLog: onAttachedToWindow() called");
        // Pending work is cancelled before the target is switched, so nothing queued earlier is
        // handed to this view; the attached flag is set before startBarrage so adds are accepted
        // from then on.
        BarrageDispatcher.getInstance().cancelAll();
        BarrageDispatcher.getInstance().setTarget(this);
        BarrageDispatcher.getInstance().startLoop();
        isAttachedToWindow = true;
        startBarrage();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "barrageLog: onDetachedFromWindow() called");
        BarrageDispatcher.getInstance().cancelAll();
        // The dispatcher loses its target before release runs, and the overridden release also
        // quits the dispatcher.
        BarrageDispatcher.getInstance().setTarget(null);
        isAttachedToWindow = false;
        BarrageView.this.release();
    }

    public boolean isAttachedToWindow() {
        return isAttachedToWindow;
    }

    /**
     * Runs on every attach: installs the draw callback and click listener, builds a new
     * DanmakuContext and prepares; the prepared callback then starts drawing.
     */
    public void startBarrage() {
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void drawingFinished() {
                MLog.info(TAG, "drawingFinished,QueueSize:" + BarrageDispatcher.getInstance().getBarrageQueueSize());
                // Hides the view only when nothing is waiting in the dispatcher; addBarrage makes
                // it visible again.
                if (BarrageDispatcher.getInstance().getBarrageQueueSize() == 0) {
                    setVisibility(GONE);
                }

            }
        });
        setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                BarrageLog.commonBarrageLog(TAG, "onDanmakuClick() called with: danmakus = [" + danmakus + "]");
                // Only the last danmaku of the clicked set is checked, and only one tagged with a
                // BarrageEntity opens a card; otherwise false is returned so the click is not
                // consumed.
                BaseDanmaku baseDanmaku = danmakus.last();
                if (null != baseDanmaku) {
                    BarrageLog.commonBarrageLog(TAG, "onDanmakuClick() called with: : text of latest danmaku:" + baseDanmaku.text);
                    if (baseDanmaku.tag instanceof BarrageEntity) {
                        // 弹幕点击事件
                        performBarrageClickEvent(((BarrageEntity) baseDanmaku.tag).senderId);
                        return true;
                    }
                    BarrageLog.commonBarrageLog(TAG, "onDanmakuClick() called with: : latest.tag:" + baseDanmaku.tag);
                }
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                BaseDanmaku baseDanmaku = danmakus.last();
                if (null != baseDanmaku) {
                    BarrageLog.commonBarrageLog(TAG, "onDanmakuLongClick() called with: : text of latest danmaku:" + baseDanmaku.text);
                    if (baseDanmaku.tag instanceof BarrageEntity) {
                        // 弹幕点击事件
                        performBarrageClickEvent(((BarrageEntity) baseDanmaku.tag).senderId);
                        return true;
                    }
                    BarrageLog.commonBarrageLog(TAG, "onDanmakuLongClick() called with: : latest.tag:" + baseDanmaku.tag);
                }
                // Unlike a plain click, a long click is always reported as handled, even when no
                // BarrageEntity was found.
                return true;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                Log.d(TAG, "onViewClick() called with: view = [" + view + "]");
                return false;
            }
        });
        BarrageParser parser = new BarrageParser();
        DanmakuContext danmakuContext = DanmakuContext.create();
        // Right-to-left scrolling barrages get at most one line and may not overlap each other.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 1);
        // 控制弹幕重叠
        Map<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false);
        // Stroke style with width 3, no merging of duplicate texts so repeated messages each show,
        // normal scroll speed, text scaled by 1.2, and each item drawn through
        // BarrageViewCacheStuffer's inflated layout.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, new float[]{3}).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.0f).setScaleTextSize(1.2f)
                .setCacheStuffer(new BarrageViewCacheStuffer(this.getContext()), null)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        prepare(parser, danmakuContext);
        showFPS(false);
        enableDanmakuDrawingCache(true);
    }


    /**
     * 根据跳转界面后，判断当前是否需要处理弹幕
     *
     * @param anchorUid
     * @return
     */
    public boolean isIgnoreBarrage(long anchorUid) {
        // Example: with the owner id left at 0, any nonzero anchor uid returns true and is
        // ignored; a matching uid returns false.
        if (barrageOwnerId == anchorUid) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 添加一条弹幕
     *
     * @param barrageEntity
     */
    public void addBarrage(final BarrageEntity barrageEntity) {
        // Entries that arrive before attach, after detach or as null are dropped with only a log
        // line.
        if (!isAttachedToWindow || barrageEntity == null) {
            MLog.info(TAG, "isAttachedToWindow =" + isAttachedToWindow);
            return;
        }
        // The loop is started and the view made visible before queueing, since drawingFinished may
        // have hidden it and release may have quit the dispatcher.
        BarrageDispatcher.getInstance().startLoop();
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final BaseDanmaku baseDanmaku = getConfig().mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        // 配置弹幕
        getConfig().mDanmakuFactory.MAX_DANMAKU_DURATION = 9000;
        if (baseDanmaku == null) {
            MLog.info(TAG, "baseDanmaku == null");
            return;
        }
        // Nickname and content are rewritten in place on the caller's entity through
        // TextUtil.handleText, with 20 for the nickname and 40 for the content.
        barrageEntity.senderNickname = TextUtil.handleText(barrageEntity.senderNickname, 20);
        barrageEntity.sendContent = TextUtil.handleText(barrageEntity.sendContent, 40);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_portrait)
                .error(R.drawable.default_portrait)
                .circleCrop();
        // An empty avatar URL loads the default portrait instead; every outcome of this chain,
        // success or either failure, ends in exactly one addToQueue, so the barrage is shown even
        // without an avatar.
        Glide.with(getContext())
                .asBitmap()
                .load(StringUtils.isEmpty(barrageEntity.senderAvatar) ? R.drawable.default_portrait : barrageEntity.senderAvatar)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@Nullable Bitmap resource, Transition<? super Bitmap> transition) {
                        barrageEntity.avatarBitmap = resource;
                        BarrageView.this.addToQueue(baseDanmaku, barrageEntity);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Second attempt with the bundled default portrait after the sender's
                        // avatar failed to load.
                        Glide.with(BarrageView.this.getContext())
                                .asBitmap()
                                .load(R.drawable.default_portrait)
                                .apply(requestOptions)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@Nullable Bitmap resource, Transition<? super Bitmap> transition) {
                                        BarrageLog.commonBarrageLog(TAG, "avatar onLoadFailed: onResourceReady");
                                        barrageEntity.avatarBitmap = resource;
                                        BarrageView.this.addToQueue(baseDanmaku, barrageEntity);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        // If even the fallback fails, the error drawable's bitmap
                                        // is used when it is a BitmapDrawable, otherwise null, and
                                        // the cache stuffer then skips setting an image.
                                        Bitmap bitmap = null;
                                        if (errorDrawable instanceof BitmapDrawable) {
                                            BarrageLog.commonBarrageLog(TAG, "avatar onLoadFailed: errorDrawable != null");
                                            bitmap = ((BitmapDrawable) errorDrawable).getBitmap();
                                        } else {
                                            BarrageLog.commonBarrageLog(TAG, "avatar onLoadFailed: errorDrawable == null");
                                        }
                                        barrageEntity.avatarBitmap = bitmap;
                                        BarrageView.this.addToQueue(baseDanmaku, barrageEntity);
                                    }
                                });
                    }
                });
    }

    /**
     * 包装数据，加入队列
     *
     * @param baseDanmaku
     * @param barrageEntity
     */
    private void addToQueue(BaseDanmaku baseDanmaku, BarrageEntity barrageEntity) {
        BaseBarrage baseBarrage = new BaseBarrage(baseDanmaku);
        baseBarrage.setTag(barrageEntity);
        // The time is taken when the avatar load finishes, not when addBarrage was called.
        baseBarrage.setTime(getCurrentTime());
        BarrageLog.commonBarrageLog(TAG, "barrageLog addBarrage() called with: baseBarrage = [" + baseBarrage.toString() + "]");
        BarrageDispatcher.getInstance().addBarrage(baseBarrage);
    }


    /**
     * 弹幕点击事件
     *
     * @param senderUid
     */
    private void performBarrageClickEvent(long senderUid) {
        BarrageLog.commonBarrageLog(TAG, "performBarrageClickEvent() called with: userId = [" + senderUid + "]");
        // Needs setFragmentManager to have been called before clicks arrive, since
        // mFragmentManager is passed on as it is.
        new MeipaiPersonalCardBuilder(senderUid)
                .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.CHAT_USER)
                .withChildFragmentManager(mFragmentManager)
                .show();

    }

    /**
     * Removes the drawn barrages and cancels queued ones but leaves the view attached and the
     * dispatcher's target set.
     */
    public void clear() {
        removeAllDanmakus(true);
        BarrageDispatcher.getInstance().cancelAll();
    }

    @Override
    public void release() {
        // Releasing also quits the shared dispatcher, so addBarrage and onAttachedToWindow start
        // its loop again.
        super.release();
        BarrageDispatcher.getInstance().quit();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }
}
