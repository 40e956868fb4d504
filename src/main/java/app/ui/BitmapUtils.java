/*
 * Reads an image's pixel width and height without decoding its pixels, either from a file or from
 * an already open stream.
 */
package app.ui;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapUtils {

    /**
     * 对输入流进行图片尺寸解析
     *
     * @param fileImage 文件
     * @return [width,height]
     */

    public static int[] getImageSize( File fileImage  ) {
        // Opened here and closed in finally so the stream is released on every path, including a
        // failed open.
        InputStream is = null;
        try {
            is = new FileInputStream(fileImage);
            return decodeImageSize(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when the file cannot be opened; {0, 0} then stands for an unknown size.
        return new int[]{0, 0};
    }

    public static int[] decodeImageSize( InputStream is  ) {
        int[] info = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//不加载图片到内存，仅返回宽高
        BitmapFactory.decodeStream(is, null, options);
        // With bounds-only decoding BitmapFactory fills just these fields; it sets them to -1 when
        // the stream cannot be decoded as an image.
        info[0] = options.outWidth;
        info[1] = options.outHeight;
        return info;
    }
}
