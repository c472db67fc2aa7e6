/*
 * Draws each barrage by inflating a layout into a holder and binding the BarrageEntity held in the
 * danmaku's tag: avatar bitmap, nickname, content text and a background chosen by style. The
 * danmaku library calls onCreateViewHolder and onBindViewHolder to render an item and
 * releaseResource when it is done with one. Measuring a holder never throws; any exception is
 * logged instead.
 */
package com.teldafen.mobile.meipai.danmaku.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.danmaku.BarrageEntity;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;

public class BarrageViewCacheStuffer extends ViewCacheStuffer<BarrageViewCacheStuffer.MyViewHolder> {
    /**
     * Used to inflate every holder; releaseResource sets it to null.
     */
    private Context mContext;

    public BarrageViewCacheStuffer(Context context) {
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(int viewType) {
        Log.e("BarrageViewCacheStuffer", "onCreateViewHolder:" + viewType);
        return new MyViewHolder(View.inflate(mContext, R.layout.meipai_layout_barrage_view_cache, null));
    }

    @Override
    public void onBindViewHolder(final int viewType, final MyViewHolder holder, final BaseDanmaku danmaku, final AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint) {
        // The library's paint is copied onto the content text's paint first, and setTextSize(12)
        // below runs afterwards, so the size is always 12 whatever the copied paint held.
        if (paint != null) {
            holder.mTvContent.getPaint().set(paint);
        }
        // The tag must be a BarrageEntity or null; a null tag leaves the holder unbound.
        final BarrageEntity barrageEntity = (BarrageEntity) danmaku.tag;
        if (barrageEntity != null) {
            Bitmap bitmap = barrageEntity.avatarBitmap;
            // With no bitmap the image view keeps whatever it showed before.
            if (bitmap != null) {
                holder.mIcon.setImageBitmap(bitmap);
                holder.mIcon.postInvalidate();
            }
            holder.mTvNick.setText(barrageEntity.senderNickname);
            holder.mTvContent.setTextSize(12);
            holder.mTvContent.setText(barrageEntity.sendContent);
            // Style "2" picks the alternate background and any other value the default; style must
            // not be null because equals is called on it.
            if (barrageEntity.style.equals("2")) {
                holder.mTvContent.setBackgroundResource(R.drawable.barrage_bg_style_one);
            } else {
                holder.mTvContent.setBackgroundResource(R.drawable.barrage_bg_style_default);
            }
        }
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
        // Drops the danmaku's tag and this stuffer's context reference.
        danmaku.setTag(null);
        Log.d("BarrageViewCacheStuffer", "releaseResource url:" + danmaku.text);
        mContext = null;
    }

    public class MyViewHolder extends ViewCacheStuffer.ViewHolder {
        private final ImageView mIcon;
        private final TextView mTvContent;
        private final TextView mTvNick;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.icon);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvNick = (TextView) itemView.findViewById(R.id.tv_nick);
        }

        @Override
        public void measure(int widthMeasureSpec, int heightMeasureSpec) {
            // Exceptions from measuring are caught and logged rather than rethrown, so one item
            // failing to measure doesn't break drawing.
            try {
                super.measure(widthMeasureSpec, heightMeasureSpec);
            } catch (Exception e) {
                Log.e("BarrageViewCacheStuffer", "BarrageViewCacheStuffer.measure: CRASH!  :   " + e.getMessage());
            }
        }

    }
}
