/*
 * Runs the main screen, which has a four-tab indicator above a two-page pager. Page 0 is the map
 * web fragment and page 1 is a message list. initView builds the indicator and then the pager,
 * which assigns mapWeb, and schedules a login two seconds later. initData asks for an update and
 * may show a dialog that can end the process. Each tap on a tab turns the tab index into a pager
 * page, records the tab in selectPos, and may reload the map. Setting up the pager resets
 * selectPos to 0.
 */
package cn.meldator.onelion.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.chat.ChatApi
import app.ui.AppPrefs
import app.ui.AudioPlayer
import app.ui.setThrottledClickListener
import cn.meldator.onelion.adapt.IndicatorAdapt
import cn.meldator.onelion.adapt.SharedFragmentAdapter
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.databinding.MainActivityLayoutBinding
import cn.meldator.onelion.fragment.MapWebFragment
import cn.meldator.onelion.model.MainViewModel
import cn.meldator.onelion.view.dialog.ButtonStyle
import cn.meldator.onelion.view.dialog.CommonDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.effective.android.panel.utils.hideSoftInput
import com.umeng.commonsdk.statistics.common.DeviceConfig
import res.StringResources
import executor.AppExecutors
import navigator.TabNavigator
import org.json.JSONObject
import router.FragmentRouter
import kotlin.system.exitProcess

@Route(path = "/app/MainFragment")
class MainActivity : BaseActivity<MainActivityLayoutBinding, MainViewModel>() {

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): MainActivityLayoutBinding {
        return MainActivityLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Starts the update check through the CPU executor. If the callback returns JSON whose "text"
     * is not empty, a notice dialog is shown. A null result or empty text shows nothing. A missing
     * "text" or "updateType" key makes JSONObject throw.
     */
    override fun initData() {
        AppExecutors.getCpuExecutor()?.execute {
            ChatApi.checkUpdate({ data ->
                if (data != null) {
                    val obj = JSONObject(data)
                    val updateText = obj.getString("text")
                    if (updateText.isNotEmpty()) {
                        val updateType = obj.getInt("updateType")
                        val dialog = CommonDialog.build(this) {
                            centerConfig.setContent(updateText)
                            centerConfig.setTitle(getString(StringResources.title_notify))
                            centerConfig.setContentGravity(GravityCompat.START)
                            centerConfig.setConfirmText(getString(StringResources.update_btn))
                            centerConfig.setCancelText(getString(StringResources.dia_cancel))
                            centerConfig.setButtonStyle(ButtonStyle.VERTICAL)
                            // Only updateType 0 lets the user dismiss the dialog. Any other value,
                            // including 1, makes it non-cancelable.
                            setCancelable(updateType == 0)
                        }
                        dialog.setVerticalConfirmValidator {
                            // Confirm always opens the store page first. With updateType 1 it then
                            // ends the process, so a forced update leaves the app either way.
                            openAppInMarket()
                            if (updateType == 1) {
                                exitProcess(0)
                            }
                            true
                        }
                        // The cancel handler is replaced only for a forced update. With updateType
                        // 0, cancel keeps the dialog's default behaviour.
                        if (updateType == 1) {
                            dialog.setVerticalCancelValidator {
                                exitProcess(0)
                            }
                        }
                        dialog.show2()
                    }
                }
            })
        }
    }

    override fun initView() {
        super.initView()
        // The indicator is built before the pager. Its tap listener uses mapWeb, which
        // initViewPager assigns, but only when a tab is tapped later, so this order is safe.
        initMagicIndicator()
        initViewPager()
        // Login waits 2000 ms and passes no result listener. An empty stored phone is replaced by
        // a generated guest name, and an empty username by the device id.
        AppExecutors.instance.postDelayed({
            val phone: String = AppPrefs.getUserInfo().phone
            val userPhone = if (phone.isEmpty()) ChatApi.generateGuestName() else phone
            val name: String = AppPrefs.getUserInfo().username
            val userName = if (name.isEmpty()) DeviceConfig.getDeviceId(MyApp.getMyApp()) else name
            ChatApi.login(userName, userPhone, null)
        }, 2000)
        binding.meImageView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#333333")))
        binding.meImageView.setThrottledClickListener {
            FragmentRouter.navigateTo("/app/MineActivity")
        }
    }

    override fun initViewModel() {
    }

    override fun requestData() {
        viewModel.reset()
    }

    override fun showNetErrorView(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return false
    }

    /**
     * Assigned in initViewPager as pager page 0. Taps on tabs 0–2 call loadMap on it, so it must
     * be set before any tab tap.
     */
    private lateinit var mapWeb: MapWebFragment

    /**
     * Builds the four tab labels (quest, nature, human, other) into the navigator, attaches the
     * tap handling, and hands the navigator to binding.indicator.
     */
    private fun initMagicIndicator() {
        val commonNavigator = TabNavigator(this)
        commonNavigator.setScrollPivotX(0.8f)
        commonNavigator.setSkimOver(true)
        commonNavigator.setAdjustMode(true)
        val indicatorAdapter = IndicatorAdapt(
            this,
            intArrayOf(StringResources.quest, StringResources.nature, StringResources.human, StringResources.other)
        )
        // Tapping the tab that is already selected does nothing. selectPos lives in the companion,
        // where the map screens read it; each new main screen sets it back to its first page.
        indicatorAdapter.setOnIndicatorTapClickListener { index ->
            if (selectPos == index) {
                return@setOnIndicatorTapClickListener
            }
            // Maps a tab index to a pager page. Tabs 0, 1 and 2 all go to page 0, the map. Any
            // index above 2 goes to index − 2, so tab 3 goes to page 1, the message list.
            var pos = index
            pos = when (pos) {
                1 -> 0 /*特殊处理地图*/
                0, 1, 2 -> 0
                else -> if (pos > 1) {
                    pos - 2
                } else {
                    pos
                }
            }
            // Map tabs hide the separator and, after 100 ms, ask the map to load the layer for the
            // tapped tab index. Tab 3, and any other index, shows the separator.
            if (index == 0 || index == 1 || index == 2) {
                binding.separatorView.visibility = View.GONE
                AppExecutors.instance.postDelayed({ mapWeb.loadMap(index) }, 100)
            } else if (index == 3) {
                binding.separatorView.visibility = View.VISIBLE
            } else {
                binding.separatorView.visibility = View.VISIBLE
            }
            // The indicator is told the tab index, not the page. This keeps tabs 0–2 distinct even
            // though they share page 0.
            selectPos = index
            binding.pager.currentItem = pos
            binding.indicator.onPageSelected(index)
        }
        commonNavigator.adapter = indicatorAdapter
        commonNavigator.setAdapter(indicatorAdapter)
        binding.indicator.setNavigator(commonNavigator)
    }

    /**
     * Builds the two pages: the map fragment, and a message fragment created with
     * "QuestionChatType" set to OTHER's value.
     */
    private fun initViewPager() {
        val fragments = ArrayList<Fragment>()
        mapWeb = viewModel.createFragment("/app/WebMapFragment") as MapWebFragment
        fragments.add(mapWeb)
        fragments.add(
            viewModel.createFragmentWithArg(
                "/app/MessageFragment",
                "QuestionChatType",
                QuestionChatType.OTHER.value
            )
        )
        binding.pager.adapter = SharedFragmentAdapter(this, fragments)
        // Swiping is disabled, so pages change only through tab taps. Setting the offscreen limit
        // to the page count keeps both pages loaded, so the map stays alive while the message page
        // is shown.
        binding.pager.isUserInputEnabled = false
        binding.pager.offscreenPageLimit = fragments.size
        // Starts on page 0 without animation, and selectPos is set to match tab 0.
        binding.pager.setCurrentItem(0, false)
        selectPos = 0
        // Every page change hides the soft keyboard and stops audio playback.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                hideSoftInput(this@MainActivity)
                AudioPlayer.stop()
            }
        })
    }

    /**
     * Opens this app's store page through a market: URI in a new task. If no app can handle the
     * URI, ActivityNotFoundException is caught and nothing else happens.
     */
    private fun openAppInMarket() {
        val uriStr = "market://details?id=$packageName"
        val uri = Uri.parse(uriStr)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {

        }
    }

    companion object {
         /**
          * The selected tab; 0 on each new main screen, to match the pager's initial item.
          */
         var selectPos = 0;
    }
}
