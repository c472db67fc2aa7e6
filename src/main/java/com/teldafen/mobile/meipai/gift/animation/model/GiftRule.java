package com.teldafen.mobile.meipai.gift.animation.model;

import com.teldafen.mobile.meipai.gift.animation.model.base.BaseBean;

/**
 * How a gift's resource folder is played, read from its rule.json (rule_pre.json for the panel's
 * preview). Sizes and path points are in pixels of the 750-wide reference design.
 */
public class GiftRule extends BaseBean {
    /** 0 a still image, 1 an LED marquee, 2 a sprite sheet, 3 a numbered image sequence, 4 an animated WebP. */
    public int type;
    /** The image file in the folder; for type 3 a pattern with %d for the frame number (from 1). */
    public String image;
    /** Width and height of one frame, for types 3 and 4. */
    public float[] image_size;
    /** Image scale on top of the screen scale; 0 means 1. */
    public float scale;

    /** Sprite sheet (type 2) and sequences: frames across and down, count, rate and looping. */
    public int h_frames;
    public int v_frames;
    public int frames_number;
    public int frame_rate;
    public int loop_mode;
    public int loop_from;
    public int loop_to;
    /** Frames start with the entrance instead of after it. */
    public boolean play_at_start;

    /** LED marquee (type 1): the image drawn after the name, the text area's paddings, ms to cross the area. */
    public String inside_image;
    public int padding_left;
    public int padding_right;
    public int padding_top;
    public int padding_bottom;
    public int speed;

    /** ms of entrance, of showing and of exit. */
    public int begin_time = 300;
    public int display_time;
    public int end_time = 300;

    /** Large gifts: the span the path covers and the area it may start in, as fractions of the screen. */
    public float[] moving_area;
    public float[] showing_area;
    /** Eggs: the point of the image put on the small gift's centre, as fractions of the image. */
    public float[] center_position;

    /** Large gifts: where the image is at each time while it shows. */
    public PathPoint[] path;

    /** One point of the path: at time ms from the start of showing, the image's centre, scale, alpha and rotation. */
    public static class PathPoint extends BaseBean {
        public long time;
        public float x;
        public float y;
        public float scale = 1f;
        public float alpha = 1f;
        public float rotation;
    }
}
