/*
 * View holder for message rows whose content is a thumbnail image. inflateContentView caches the
 * ImageView. bindContentView then sizes that view from the image's real or recorded dimensions and
 * loads the local file through Glide, or a default drawable when there is no path.
 * inflateContentView must run before binding, because the loaders dereference the cached view.
 */
package cn.meldator.onelion.adapt

import android.widget.ImageView
import app.ui.BitmapUtils
import app.ui.ImageSizeUtils
import app.ui.Logger
import cn.meldator.onelion.ui.MyApp
import cn.meldator.onelion.view.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import cn.meldator.onelion.view.recyclerview.holder.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import res.DrawableIds
import res.LayoutIds
import res.ViewIds
import java.io.File

class MsgBaseThumbVH(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgBaseVHolder(adapter) {
    private var thumbImageView: ImageView? = null

    override fun getContentResId(): Int {
        return LayoutIds.msg_thumb_content
    }

    override fun inflateContentView(holder: BaseViewHolder) {
        thumbImageView = holder.getView(ViewIds.thumb_image)
    }

    override fun bindContentView() {
        val msg = msg
        if (msg != null) {
            loadThumbnailImage(msg.imagePath)
        }
    }

    private fun loadThumbnailImage(path: String?) {
        Logger.logDebug("==loadThumbnailImage", "====" + path)
        // The view is sized before any load starts, even when path is null; in that case the size
        // comes from the message.
        setImageSize(path)
        if (path != null) {
            /* load local path */
            loadAsPath(
                DrawableIds.default_thumb,
                path,
                ImageSizeUtils.getImageMaxEdge().toInt(),
                ImageSizeUtils.getImageMaxEdge().toInt(),
                maskBg()
            )
        } else {
            /* load default image */
            loadAsResource(DrawableIds.default_thumb, maskBg())
        }
    }

    private fun loadAsPath(resId: Int, path: String?, width: Int, height: Int, mask: Int) {
        // The bitmap is requested at the max edge in both dimensions, so the request is square and
        // center-cropped to fill it.
        val options =
            RequestOptions().override(width, height).centerCrop()
        Glide.with(MyApp.getMyApp())
            .asBitmap().apply(options).load(path)
            .into(thumbImageView!!)
    }

    private fun maskBg(): Int {
        return DrawableIds.default_thumb
    }

    private fun loadAsResource(resId: Int, mask: Int) {
        Glide.with(MyApp.getMyApp()).load(resId).into(thumbImageView!!)
    }

    /**
     * 根据图片尺寸调整图片显示尺寸，文件尺寸取不到时用消息中的尺寸
     */
    private fun setImageSize(path: String?) {
        var size: IntArray? = null
        if (path != null) {
            size = BitmapUtils.getImageSize(File(path))
        }
        // When there is no path or the file gives no size, the width and height stored in the
        // message are used instead.
        if (size == null) {
            val msg = msg
            size = if (msg != null) intArrayOf(
                msg.imageWidth.toInt(),
                msg.imageHeight.toInt()
            ) else null
        }
        if (size != null) {
            val fitSize = ImageSizeUtils.computeFitSize(
                size[0].toFloat(),
                size[1].toFloat(),
                ImageSizeUtils.getImageMaxEdge(),
                ImageSizeUtils.getTinyWidth()
            )
            val width = fitSize.width
            val height = fitSize.height
            // The fitted size, bounded by the max edge and the tiny width, becomes the thumbnail
            // view's layout size.
            setLayoutParams(width, height, thumbImageView!!)
        }
    }
}
