/*
 * Loads images into views with Glide, but first checks that the context and target view are still
 * usable. It attaches a listener that leaves both display and error handling to Glide.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

object ImageLoader {
    
    /**
     * 检查上下文和视图是否有效
     */
    private fun isContextInvalid(context: Context?, view: View?): Boolean {
        // True for a null context or view, or for an Activity that is finishing or destroyed.
        // Starting Glide on a destroyed Activity throws, so loadImage returns early instead.
        return context == null|| view == null || view.context == null ||
                (context is Activity && (context.isFinishing ||  context.isDestroyed))
    }
    
    /**
     * 加载普通图片
     */
    fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (isContextInvalid(context, imageView)) {
            return
        }
        
        // Empty options: no placeholder, error image or transform is set.
        val requestOptions = RequestOptions()
        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .listener(ImageLoadListener())
            .into(imageView)
    }
    
    
    /**
     * 内部类，处理加载监听
     */
    class ImageLoadListener : RequestListener<Drawable> {
        /**
         * 资源加载成功
         */
        fun onDrawableReady(
            resource: Drawable?,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // 返回false让Glide继续处理显示
            return false
        }
        /**
         * 资源加载失败
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide continue with its own error handling for the target.
            return false
        }
        
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Delegates success handling to onDrawableReady, which returns false, so Glide sets
            // the image on the view itself.
            return onDrawableReady(resource,model,target,dataSource,isFirstResource)
        }
    }
}
