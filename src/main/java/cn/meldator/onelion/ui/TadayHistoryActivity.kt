/*
 * Shows two tabs, each holding a fragment routed to "/app/TodayFragment" with a different
 * QuestionChatType argument. initView sets the title, builds the tab indicator and then the
 * ViewPager2 pages, and wires the sendMore button only when a preference allows it. Tapping a tab
 * moves the pager, and ViewPagerHelper links the indicator to the pager. Every page change hides
 * the keyboard and stops AudioPlayer.
 */
package cn.meldator.onelion.ui

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import cn.meldator.onelion.adapt.CommFragmentStateAdapter
import cn.meldator.onelion.adapt.IndicatorAdapt
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.databinding.TodayHistoryLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import collection.CollectionUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.effective.android.panel.utils.hideSoftInput
import app.ui.AppPrefs
import app.ui.AudioPlayer
import app.ui.setThrottledClickListener
import indicator.ViewPagerHelper
import navigator.IndicatorNavigator
import res.DimenIds
import res.StringResources
import router.FragmentRouter

@Route(path = "/app/TodayActivity")
class TadayHistoryActivity : BaseActivity<TodayHistoryLayoutBinding, AppViewModel>(){

    /**
     * Holds the index of the last tapped tab. Only the tap listener writes it, so swiping leaves
     * it unchanged.
     */
    private var selectPos = 0
    /**
     * Holds the argument value for each page, with one fragment per entry in this order. Its
     * length must match the two tab titles, because a tapped tab index is used directly as the
     * pager position.
     */
    private val chatTypes = CollectionUtils.listOf(0, 1)

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): TodayHistoryLayoutBinding {
        return TodayHistoryLayoutBinding.inflate(layoutInflater)
    }

    private fun initMagicIndicator() {
        val navigator = IndicatorNavigator(this)
        navigator.setScrollPivotX(1.0f)
        navigator.setSkimOver(true)
        navigator.setAdjustMode(true)
        val data = CollectionUtils.listOf(
            getString(StringResources.firstTabTitle),
            getString(StringResources.secondTabTitle)
        )
        val indicatorAdapter = IndicatorAdapt(this, data, DimenIds.indicatorTextSize, DimenIds.indicatorTextSize)
        // Example: tapping tab 1 stores 1 and jumps the pager to page 1, the fragment built from
        // chatTypes[1].
        indicatorAdapter.setOnIndicatorTapClickListener { index ->
            selectPos = index
            binding.pager.setCurrentItem(selectPos)
        }
        navigator.setAdapter(indicatorAdapter)
        navigator.setAdapter(indicatorAdapter)
        binding.indicator.setNavigator(navigator)
        ViewPagerHelper.bind(binding.indicator, binding.pager)
    }

    private fun initViewPager() {
        // 创建Fragment列表
        val list = ArrayList<Fragment>()
        chatTypes.forEach {
            // Builds each page by route and passes the chat-type value under the key
            // QuestionChatType.
            val fragment:Fragment = viewModel.createFragmentWithArg(
                "/app/TodayFragment", "QuestionChatType", it
            )
            list.add(fragment)
        }

        // 配置ViewPager2
        val adapter = CommFragmentStateAdapter<Fragment>(this) { _, index -> list[index] }
        adapter.setData(list)
        binding.pager.adapter = adapter

        // A limit equal to the page count keeps both pages alive off-screen, so switching tabs
        // does not recreate them.
        binding.pager.setOffscreenPageLimit(list.size)
        binding.pager.setCurrentItem(0,false)
        // 监听页面切换，隐藏键盘
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Leaving a page closes any open keyboard and stops any playing audio, so neither
                // carries over to the page now shown.
                this@TadayHistoryActivity.hideSoftInput()
                AudioPlayer.stop()
            }
        })
    }

    override fun initView() {
        super.initView()

        titleBarView?.setTitle(getString(StringResources.todayHistoryTitle))
        initMagicIndicator()
        initViewPager()

        // sendMore is shown and given a click action only when this preference is on. Otherwise it
        // keeps whatever visibility it already had.
        if(AppPrefs.isOneLionEnabledByDefault()){
            sendMore?.visibility = View.VISIBLE
            sendMore?.let { it ->
                it.setThrottledClickListener {
                    FragmentRouter.navigateWithArg(
                        "/app/MessageActivity",
                        "QuestionChatType",
                        QuestionChatType.HISTORY.value
                    )
                }
            }
        }
    }

    override fun initData() {

    }

    override fun initViewModel() {

    }

    override fun requestData() {

    }

    override fun showNetErrorView(): Boolean {
        return false
    }
}
