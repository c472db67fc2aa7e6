/*
 * Draws a user level badge inside text: a nine-patch background chosen by level range, with white
 * bold "Lv" plus the level number on top. The constructor picks the drawable, sets up the paint,
 * and fixes the unscaled badge size and the scaled target rectangle. getSize and draw only read
 * these values. draw renders the background and text into an offscreen bitmap at unscaled size,
 * then stretches it onto the canvas by mScale, so text and background scale together. When the
 * level maps to no drawable, the width stays zero and draw does nothing.
 */
package com.teldafen.mobile.meipai.chat.codec.img.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils;

/**
 * 个人等级Span
 */
public class UserLevelSpan extends ReplacementSpan {

    /**
     * Horizontal text insets and the badge's minimum width, in dp, are converted through
     * DeviceUtils.dip2px in the constructor, while the text size is converted separately with
     * TypedValue in initPaint.
     */
    private static final float TEXT_PADDING_LEFT_DP = 18f;
    private static final float TEXT_PADDING_RIGHT_DP = 6f;
    private static final float TEXT_SIZE_DP = 10f;
    private static final float MIN_DRAWABLE_WIDTH_DP = 40f;

    /**
     * Lower bounds of the level bands in getLevelDrawable; each band runs up to, but not
     * including, the next constant.
     */
    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;
    private static final int LEVEL_16 = 16;
    private static final int LEVEL_26 = 26;
    private static final int LEVEL_41 = 41;
    private static final int LEVEL_51 = 51;
    private static final int LEVEL_56 = 56;
    private static final int LEVEL_61 = 61;

    private static final String LEVER_TEXT = "Lv";
    private final Context context;
    /**
     * Unscaled span width including both margins; it stays zero when no drawable was found, so
     * getSize then reports zero.
     */
    private int mSpanWith;
    private int mSpanHeight;
    private int mLeftMargin;
    private int mLeftPadding;
    /**
     * Unscaled source rectangle of the background bitmap; mTargetRectF below is the same area
     * multiplied by mScale.
     */
    private Rect mDrawableRect;
    private RectF mTargetRectF;
    private Paint mLevelPaint;
    private String mLevelText;
    private NinePatchDrawable mLevelDrawable;
    private float mScale;

    /**
     * 初始化
     *
     * @param context  上下文
     * @param level    等级
     * @param leftMargin  左边距
     * @param rightMargin 右边距
     * @param scale 放大倍数文本Span,其他小的ImageSpan，以文本Span的放大倍数为标准进行放大。
     */
    public UserLevelSpan(Context context, int level, int leftMargin, int rightMargin, float scale) {
        this.context = context;
        this.mScale = scale;
        mLeftMargin = leftMargin;
        // 文本往右边偏移
        mLeftPadding = DeviceUtils.dip2px(TEXT_PADDING_LEFT_DP);
        int paddingRight = DeviceUtils.dip2px(TEXT_PADDING_RIGHT_DP);

        // The cast assumes every level drawable resource is a nine-patch; getLevelDrawable returns
        // null for levels below 1, which leaves the span empty.
        mLevelDrawable = (NinePatchDrawable) getLevelDrawable(level);
        mLevelText = LEVER_TEXT + level;
        // initPaint has to run before the measuring below, because the badge width depends on this
        // paint's text size.
        initPaint();
        if(mLevelDrawable != null) {
            float textWidth = mLevelPaint.measureText(mLevelText);
            // 设置左边距、文本长度、右边距
            int widthPx = (int)textWidth + mLeftPadding + paddingRight;
            // Example: if dip2px yields 36 and 12 and the text measures 30 px, widthPx is 78; if
            // the minimum converts to 80 it is raised to 80, and margins of 4 and 4 then make
            // mSpanWith 88.
            if (widthPx < DeviceUtils.dip2px(MIN_DRAWABLE_WIDTH_DP)) {
                widthPx = (int) Math.floor(DeviceUtils.dip2px(MIN_DRAWABLE_WIDTH_DP));
            }
            // The badge height comes from the drawable alone, not from the text metrics.
            mSpanHeight = mLevelDrawable.getIntrinsicHeight();
            mSpanWith = mLeftMargin + rightMargin + widthPx;

            // 取出span背景绘制区域
            mDrawableRect = new Rect(0, 0, widthPx, mSpanHeight);
            // 指定该Span要绘制的区域
            mTargetRectF = new RectF(0, 0, widthPx * mScale, mSpanHeight * mScale);
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Fake bold, white and anti-aliased; the size is 10 dp scaled by the context's display
        // metrics.
        mLevelPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DP, metrics);
        mLevelPaint.setTextSize(textSize);
        // 文本颜色设置为白色
        mLevelPaint.setColor(Color.WHITE);
        mLevelPaint.setAntiAlias(true);
    }

    /**
     * 根据等级获取相应图片
     *
     * @param level 等级
     * @return 返回相应的drawable
     */
    private Drawable getLevelDrawable(int level) {
        final Resources resources = context.getResources();
        // Example: level 1 gives gray, 20 gives purple, 60 gives red_gold, any level from 61 up
        // gives black_crown, and 0 or a negative level gives null.
        if (level >= LEVEL_1 && level < LEVEL_2) {
            return resources.getDrawable(R.drawable.meipai_icon_level_gray);
        } else if (level >= LEVEL_2 && level < LEVEL_16) {
            return resources.getDrawable(R.drawable.meipai_icon_level_red);
        } else if (level >= LEVEL_16 && level < LEVEL_26) {
            return resources.getDrawable(R.drawable.meipai_icon_level_purple);
        } else if (level >= LEVEL_26 && level < LEVEL_41) {
            return resources.getDrawable(R.drawable.meipai_icon_level_gold);
        } else if (level >= LEVEL_41 && level < LEVEL_51) {
            return resources.getDrawable(R.drawable.meipai_icon_level_diamond);
        } else if (level >= LEVEL_51 && level < LEVEL_56) {
            return resources.getDrawable(R.drawable.meipai_icon_level_blue);
        } else if (level >= LEVEL_56 && level < LEVEL_61) {
            return resources.getDrawable(R.drawable.meipai_icon_level_red_gold);
        } else if (level >= LEVEL_61) {
            return resources.getDrawable(R.drawable.meipai_icon_level_black_crown);
        } else {
            return null;
        }
    }

    /**
     * 返回span在屏幕上的总宽度
     *
     * @param paint   画笔
     * @param text    文本
     * @param start   开始
     * @param end     结束
     * @param fm      FontMetricsInt
     * @return int类型 span的宽度
     * */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: mSpanWith 88 at scale 1.5 reports 132; fm is left untouched, so this span does
        // not change the line's height.
        return (int) (mSpanWith * mScale);
    }

    /**
     *  在文本区域（控件坐标系中）绘制背景和文本，并且做好平移操作
     *  真正绘制代码，所以坐标在此设置
     * @param canvas 画布
     * @param text text文本
     * @param start 开始
     * @param end 结束
     * @param x x坐标
     * @param top top
     * @param y y坐标
     * @param bottom bottom
     * @param paint 画笔
     * */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Matches the zero width getSize reports when no drawable was resolved.
        if(mLevelDrawable == null){
            return;
        }
        // x为span的起始位置，y为baseline的位置
        float transY = y + paint.getFontMetricsInt().top;
        float transX = x + mLeftMargin;
        // 移动画布指定背景绘制的起始位置
        canvas.save();
        // From here on, drawing is relative to the badge's top-left corner: background and text
        // are first rendered at 1x into a bitmap of mDrawableRect's size, then stretched onto
        // mTargetRectF, which applies mScale to both.
        canvas.translate(transX, transY);

        //new一个和drawable一样的范围大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(mDrawableRect.width(), mDrawableRect.height(), Bitmap.Config.ARGB_4444);
        //new一个bitmap的canvas
        Canvas bitmapCanvas = new Canvas(bitmap);
        // 设置背景绘制范围
        mLevelDrawable.setBounds(
                mDrawableRect.left,
                mDrawableRect.top,
                mDrawableRect.right,
                mDrawableRect.bottom
        );
        // 绘制背景
        mLevelDrawable.draw(bitmapCanvas);
        // 指定文本x坐标
        float xCoordinate = mLeftPadding;
        // 先算出文本的高度、baseline的位置才能计算y
        Paint.FontMetrics fontMetrics = mLevelPaint.getFontMetrics();
        // 使文本在背景中垂直居中
        float baseline = fontMetrics.bottom - (fontMetrics.top + fontMetrics.ascent) / 2;
        // Example: with top -12, ascent -10 and bottom 3, baseline is 3 + 11 = 14; for mSpanHeight
        // 30, yCoordinate is 30 - 8 - 3 = 19.
        float yCoordinate = mSpanHeight - (mSpanHeight - baseline) / 2 - fontMetrics.bottom;
        // 绘制文本，坐标原点为bitmap左上角
        bitmapCanvas.drawText(mLevelText, xCoordinate, yCoordinate, mLevelPaint);

        // 将bitmap按缩放后的大小绘制到mTargetRectF区域
        canvas.drawBitmap(bitmap, mDrawableRect, mTargetRectF, null);
        //之前save和translate过，所以恢复到最初的状态
        canvas.restore();
    }
}
