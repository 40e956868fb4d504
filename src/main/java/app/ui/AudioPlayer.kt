package app.ui

import android.media.MediaPlayer
import cn.meldator.onelion.ui.MyApp

object AudioPlayer {
    private var player:MediaPlayer? = null
    fun play(path:String, isAsset:Boolean? = false) {
        // Any previous playback is released first, so only one clip plays at a time.
        player?.release()
        player = null
        // With isAsset true, path names an asset file; null counts as false.
        if(isAsset==true)
        {
            player = MediaPlayer()
            val fd = MyApp.getMyApp().assets.openFd(path)
            player?.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            fd.close()
        }
        else
        {
            player = MediaPlayer()
            player?.setDataSource(path)
        }

        player?.prepare()
        player?.start()
    }
    fun stop(){
        player?.release()
        player = null
    }
}
