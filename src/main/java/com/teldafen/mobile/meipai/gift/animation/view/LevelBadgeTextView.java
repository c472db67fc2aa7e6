/*
 * Shows a user level as the text Lv followed by the number, over a background drawable chosen by
 * the level's band.
 */
package com.teldafen.mobile.meipai.gift.animation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;

public class LevelBadgeTextView extends TextView {
    /**
     * Lower bounds of the level bands used by setLevel; 61 and above share one badge.
     */
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_16 = 16;
    public static final int LEVEL_26 = 26;
    public static final int LEVEL_41 = 41;
    public static final int LEVEL_51 = 51;
    public static final int LEVEL_56 = 56;
    public static final int LEVEL_61 = 61;

    public static final String LEVER_TEXT = "Lv";
    /**
     * setLevel returns early while this is null.
     */
    public Context mContext;

    public LevelBadgeTextView(Context context) {
        this(context, null);
    }

    public LevelBadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // In layout preview the view shows the 41 to 50 badge. The setText that follows replaces
        // the Lv41 text with 41.
        if (this.isInEditMode()) {
            setLevel(LEVEL_41);
            setText(String.valueOf(LEVEL_41));
        }
    }

    public void setLevel(final int level) {
        // Negative levels and a missing context change nothing. Level 0 passes this check but
        // matches no band, so it keeps the old background while the text becomes Lv0.
        if (mContext == null || level < 0) {
            return;
        }

        // Each band runs from its constant up to one below the next constant. So level 30 gets the
        // 26 to 40 badge and the text Lv30.
        if (level >= LEVEL_1 && level < LEVEL_2) {
            // 1-1
            setBackgroundResource(R.drawable.meipai_live_level_badge_1);
        } else if (level >= LEVEL_2 && level < LEVEL_16) {
            // 2-15
            setBackgroundResource(R.drawable.meipai_live_level_badge_2);
        } else if (level >= LEVEL_16 && level < LEVEL_26) {
            // 16-25
            setBackgroundResource(R.drawable.meipai_live_level_badge_16);
        } else if (level >= LEVEL_26 && level < LEVEL_41) {
            // 26-40
            setBackgroundResource(R.drawable.meipai_live_level_badge_26);
        } else if (level >= LEVEL_41 && level < LEVEL_51) {
            // 41-50
            setBackgroundResource(R.drawable.meipai_live_level_badge_41);
        } else if (level >= LEVEL_51 && level < LEVEL_56) {
            // 51-55
            setBackgroundResource(R.drawable.meipai_icon_level_blue);
        } else if (level >= LEVEL_56 && level < LEVEL_61) {
            // 56-60
            setBackgroundResource(R.drawable.meipai_icon_level_red_gold);
        } else if (level >= LEVEL_61 ) {
            // 61+
            setBackgroundResource(R.drawable.meipai_icon_level_black_crown);
        }

        StringBuilder textBuilder = new StringBuilder(LEVER_TEXT).append(Integer.toString(level));
        setText(textBuilder.toString());
    }
}
