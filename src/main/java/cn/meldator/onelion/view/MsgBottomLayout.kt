/*
 * Ties one MsgInputPanel to the owner's lifecycle. attach stores the fragment, binding and
 * listener, and creates and initializes the panel. dismiss hides the fragment's soft keyboard and
 * calls the panel's hookSystemBack. The pause and destroy callbacks forward to the panel, and
 * destroy also drops the stored references.
 */
package cn.meldator.onelion.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import cn.meldator.onelion.databinding.MsgFragmentMessageLayoutBinding
import cn.meldator.onelion.utils.LifecycleObserverImpl

import com.effective.android.panel.utils.hideSoftInput

import chat.MessageListener
import chat.MsgInputPanel

/**
 * 主要用于管理 MsgInputPanel
 */
class MsgBottomLayout(lifecycleOwner: LifecycleOwner) : LifecycleObserverImpl(lifecycleOwner) {
    private var binding: MsgFragmentMessageLayoutBinding? = null
    private var fragment: Fragment? = null
    private var config: MessageListener? = null
    var controller: MsgInputPanel? = null
        private set

    fun dismiss() {
        fragment?.hideSoftInput()
        controller?.hookSystemBack()
    }

    fun attach(
        fragment: Fragment,
        binding: MsgFragmentMessageLayoutBinding,
        config: MessageListener?
    ) {
        this.binding = binding
        this.config = config
        this.fragment = fragment
        // Only the first attach creates and initializes the panel. Later calls just update the
        // stored fields and do not pass them on to the existing panel.
        if (controller == null) {
            controller = MsgInputPanel(config)
            controller?.init(fragment, binding)
        }

    }


    /**
     * super runs first and removes this observer from the owner's lifecycle; then the panel is
     * released and the fragment and binding are dropped. controller itself stays set, so a later
     * attach will not create a new panel.
     */
    override fun onDestroy() {
        super.onDestroy()
        controller?.release()
        binding = null
        fragment = null
    }

    override fun onPause() {
        super.onPause()
        controller?.onPause()
    }

}
