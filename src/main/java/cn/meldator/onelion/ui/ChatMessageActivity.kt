/*
 * Activity at /app/MessageActivity that hosts the message fragment. It receives the session type
 * and anchor through autowired fields and builds the /app/MessageFragment route with the same two
 * keys. The resulting fragment goes into the container. initView sets the title and lifts the
 * message box above the bottom system bar.
 */
package cn.meldator.onelion.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.databinding.MsgActivityMessageLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import res.StringResources
import res.ViewIds

@Route(path = "/app/MessageActivity")
class ChatMessageActivity : BaseActivity<MsgActivityMessageLayoutBinding, AppViewModel>() {

    /**
     * Defaults to OTHER's value, so the !! in initData holds when the caller sends no
     * QuestionChatType.
     */
    @Autowired(name = "QuestionChatType", required = false)
    @JvmField
    var msgSessionType: Int? = QuestionChatType.OTHER.value

    /**
     * Stays null when no chart_load_type extra was sent, and is passed on to the fragment
     * unchanged.
     */
    @Autowired(name = "chart_load_type", required = false)
    @JvmField
    var anchorMsg: String? = null

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): MsgActivityMessageLayoutBinding =
        MsgActivityMessageLayoutBinding.inflate(layoutInflater)

    override fun showNetErrorView(): Boolean = false

    override fun initViewModel() {
    }

    /**
     * 处理底部导航栏,避免虚拟按钮区域显示异常
     */
    private fun handleBottomNavigationBar() {
        // 处理底部导航栏,避免虚拟按钮区域显示异常
        ViewCompat.setOnApplyWindowInsetsListener(binding.visitorFragmentMsgBox) { view, windowInsets ->
            val insets =
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The bottom inset of systemBars is the navigation bar height; for example, a 48 px
            // bar gives a 48 px bottom margin.
            val systemNavigationBarHeight = insets.bottom
            // At zero the layout's own margin is left untouched.
            if (systemNavigationBarHeight > 0) {
                val params =
                    view.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin =
                    systemNavigationBarHeight
                // Reassigning layoutParams makes the view lay itself out again with the new
                // margin.
                view.layoutParams = params
            }
            // Returning CONSUMED stops the insets from reaching child views, so they do not pad a
            // second time.
            WindowInsetsCompat.CONSUMED
        }

    }

    override fun initData() {
        // For a fragment route, navigation() returns an instance instead of opening a screen; the
        // cast throws if the route resolves to anything else or to null.
        val fragment =
            ARouter.getInstance().build("/app/MessageFragment")
                .withInt("QuestionChatType", msgSessionType!!)
                .withString("chart_load_type", anchorMsg)
                .navigation() as Fragment
        // replace removes any fragment already in the container, so the container holds a single
        // MessageFragment.
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.messageFragmentContainer, fragment, "MessageFragment")
            .commit()
    }

    override fun requestData() {
    }

    override fun initView() {
        super.initView()
        titleBarView?.setTitle(getString(StringResources.messageTitle))
        handleBottomNavigationBar()
    }
}
