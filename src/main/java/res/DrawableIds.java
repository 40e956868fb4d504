/*
 * Every field is a public static final int copied from R.drawable; some names differ from the
 * resource they read, and two share one image.
 */
package res;

import cn.meldator.onelion.R;

/**
 * Drawable resource ids under the names the code reads them by.
 */
public final class DrawableIds {
    public static final int defaultLeftImage = R.drawable.default_left_image;
    public static final int msg_send_fail = R.drawable.msg_send_fail;
    public static final int msg_in_bg = R.drawable.msg_in_bg;
    public static final int msg_out_bg = R.drawable.msg_out_bg;
    /**
     * Reads default_image, the same drawable as the default_image field below and
     * ResourceIds.defaultImage.
     */
    public static final int default_thumb = R.drawable.default_image;
    public static final int audio_playing_anim = R.drawable.audio_playing_anim;
    public static final int audio_indicator = R.drawable.audio_indicator;
    public static final int default_image = R.drawable.default_image;
    public static final int selectedBackground = R.drawable.selected_background;
    public static final int normalBackground = R.drawable.normal_background;

    private DrawableIds() {
    }
}
