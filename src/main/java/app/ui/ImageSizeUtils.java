/*
 * Computes display sizes for images from fixed fractions of the screen width taken from
 * ScreenMetrics, and fits an image's size between a minimum and maximum edge while keeping its
 * orientation.
 */
package app.ui;

/**
 * 获取大图合适的宽高
 */

public abstract class ImageSizeUtils {

    private static final Float widthTinyRatio = 0.2375f;
    private static final Float widthDialogRatio = 0.515625f;

    /**
     * Depends on ScreenMetrics.init having run; before that screenWidth is 0 and this returns 0.
     */
    public static Float getDialogWidth( ) {
		float screenWidth = ScreenMetrics.screenWidth;
		return screenWidth * widthDialogRatio;
	}


    public static float getImageMaxEdge() {
        return getDialogWidth();
    }

    public static  float getTinyWidth( ) {
		float screenWidth = ScreenMetrics.screenWidth;
		return screenWidth * widthTinyRatio;
	}

    public static class Size {
        public int width=0;
        public int height=0;

        public Size(int width,int height) {
            this.width = width;
            this.height = height;
        }

    }

    /**
     * Clamps the shorter side up to minWidth and the longer side down to maxWidth, scaling the
     * other side to keep the aspect where it can. Example: 100x400 with max 300 and min 150 gives
     * width 150, height 400*1.5=600 capped to 300, so 150x300.
     */
    public static Size computeFitSize (float orgWidth, float orgHeight, float maxWidth, float minWidth  ) {
        float width = minWidth;
        float height = minWidth;
        //原始尺寸无效时按最小宽度返回正方形
        if (orgWidth <= 0 || orgHeight <= 0) {
            return new Size((int) width, (int) height);
        }
        boolean isWidth = true;
        // Swaps so orgWidth is the shorter side; isWidth records the swap so the result is swapped
        // back. Example: 1000x500, max 300, min 100 becomes 500x1000, then 150x300, and returns
        // 300x150.
        if (orgHeight < orgWidth) {
            isWidth = false;
            float tempSize = orgHeight;
            orgHeight = orgWidth;
            orgWidth = tempSize;
        }
        // Short side below the minimum: scale up to minWidth; the long side is capped at maxWidth,
        // which can change the aspect.
        if (orgWidth < minWidth) {
            width = minWidth;
            height = orgHeight * (minWidth / orgWidth);
            if (height > maxWidth) {
                height = maxWidth;
            }
        } else if (orgHeight > maxWidth) {
            width = orgWidth * (maxWidth / orgHeight);
            height = maxWidth;
            if (width < minWidth) {
                width = minWidth;
            }
        } else {
            width = orgWidth;
            height = orgHeight;
        }
        // Undoes the earlier swap for landscape input so width and height match the original
        // orientation.
        if (!isWidth) {
            float tempSize = width;
            width = height;
            height = tempSize;
        }
        return new Size((int) width, (int) height);
    }
}
