/*
 * Loads an image from any source Glide accepts and hands it to a callback as a Bitmap, instead of
 * binding it to a view.
 */
package app.ui

import cn.meldator.onelion.ui.MyApp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import res.ResourceIds

object BitmapLoader {
private val defaultImage = ResourceIds.defaultImage
private val fallbackImage = defaultImage
private val TAG by lazy { getGlideTag() }

/**
 * Uses the application context, so the load is not tied to an Activity lifecycle. callBack gets
 * null when the load fails.
 */
fun loadBitmap(url: Any, callBack: (Bitmap?) -> Unit) {
    try {
        Glide.with(MyApp.getMyApp())
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callBack(resource)
                }

                // Nothing to release here, because the target passes the bitmap on and never
                // stores it.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) = callBack(null)
            })
        return
    } catch (e: Exception) {
        // Only errors thrown while starting the request land here. In that case callBack is never
        // called.
        Logger.logError("listMedia","===Exception="+e)
    }
    return
}

private fun getGlideTag(): String {
    return "GlideUtilClass"
}
}
