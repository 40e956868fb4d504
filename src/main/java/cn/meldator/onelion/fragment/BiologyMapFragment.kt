/*
 * Shows a map web page from the app's assets in a WebView and switches it between a living-species
 * mode and a paleo mode. The two sides talk both ways: native code calls page functions through
 * addJavascript, and the page calls back through AndroidInterface, registered as "Android". Bridge
 * calls arrive off the main thread, so each one hops to the main executor and reaches the fragment
 * through a weak reference. Filter data from the page builds a BreakdownInfo tree held in three
 * fields: mBreakdownAllList (the root level), mBreakdownList (the level on screen) and
 * mBreakdownInfo (that level's parent). setFilterData, showFilterDialog, findBiologyKey and
 * setBiologyKey all read and write these three together, and a mode switch clears them. Search
 * picks come back through onActivityResult, and addresses come back through CallbackRegistry's
 * onToCallBack.
 */
package cn.meldator.onelion.fragment

import webview.CustomWebView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.RelativeLayout

import cn.meldator.onelion.adapt.CaseAdapter
import cn.meldator.onelion.adapt.SelectPlAdapter
import cn.meldator.onelion.base.BaseFragment
import cn.meldator.onelion.bean.BreakdownInfo
import cn.meldator.onelion.bean.Occurrence
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.databinding.BiologyInfoLayoutBinding
import cn.meldator.onelion.databinding.MapListLayoutBinding
import cn.meldator.onelion.databinding.MapWebLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import cn.meldator.onelion.ui.MainActivity
import cn.meldator.onelion.ui.MsgPicPreviewActivity
import cn.meldator.onelion.view.dialog.ButtonStyle
import cn.meldator.onelion.view.dialog.CommonDialog

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson

import res.DimenIds
import res.StringResources

import app.chat.ChatApi

import app.ui.AppInfoUtils
import app.ui.CallbackRegistry
import app.ui.ClickUtils
import app.ui.DialogHelper
import app.ui.Logger
import app.ui.NavigationBarUtils
import app.ui.ToCallBackListener

import router.FragmentRouter

import executor.AppExecutors

import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.net.URLEncoder
import java.util.Locale

import org.json.JSONObject

import app.ui.ScreenUtils

/**
 * Registered with ARouter under this path, so other screens can open it by route string.
 */
@Route(path = "/app/BiologyMapFragment")
class BiologyMapFragment : BaseFragment<MapWebLayoutBinding, AppViewModel>(), ToCallBackListener {

    /**
     * Bridge object the page sees as window.Android. It holds the fragment only weakly, so
     * callbacks that dereference fragmentRef skip their work once the fragment has been collected.
     */
    class AndroidInterface(biologyMapFragment: BiologyMapFragment) {
        private val fragmentRef: WeakReference<BiologyMapFragment> =
            WeakReference<BiologyMapFragment>(biologyMapFragment)


        @JavascriptInterface
        fun getCoordinates(year: String) {
        }

        /**
         * Drives the loading dialog from page status text. A JSON payload (anything containing
         * "{") or "loaded" closes it. Any other non-empty text opens a cancelable loading dialog.
         * Null and empty input do nothing.
         */
        @JavascriptInterface
        fun getSummarySearch(jsonString: String?) {
            Logger.logDebug("=getSummarySearch==", jsonString)
            jsonString?.let {
                if (it.isEmpty()) {
                    return
                } else if (it.contains("{")) {
                    // Dialogs are touched only on the main thread; JavascriptInterface methods are
                    // called on a WebView background thread.
                    AppExecutors.getMainExecutor()?.execute(Runnable {
                        fragmentRef.get()?.let {
                            it.mCommonDialog?.dismiss2()
                        }
                    })
                } else if (it.contains("loaded")) {
                    AppExecutors.getMainExecutor()?.execute(Runnable {
                        fragmentRef.get()?.let {
                            it.mCommonDialog?.dismiss2()
                        }
                    })
                } else {
                    it.contains("undefined")
                    AppExecutors.getMainExecutor()?.execute(Runnable {
                        fragmentRef.get()?.let {
                            // Kept in mCommonDialog so that a later "loaded" or JSON message can
                            // dismiss it; one still open from an earlier message is closed first.
                            it.mCommonDialog?.dismiss2()
                            it.mCommonDialog =
                                DialogHelper.showWorkLoading(fragmentRef.get()!!.requireContext(), cancelable = true)
                        }
                    })
                }
            }
        }

        /**
         * Opens the occurrence detail sheet for the clicked item's JSON. A null or empty payload
         * is only logged.
         */
        @JavascriptInterface
        fun clickSummarySearch(jsonString: String?) {
            Logger.logDebug("==clickSummarySearch=", jsonString)
            AppExecutors.getMainExecutor()?.execute(Runnable {
                Logger.logDebug("1==clickSummarySearch=", jsonString)
                if (!jsonString.isNullOrEmpty()) {
                    Logger.logDebug("2==clickSummarySearch=", jsonString)
                    fragmentRef.get()?.showBiologyInfoDialog(jsonString)
                }
            })
        }

        /**
         * An empty reply shows the empty-search toast and stops. Otherwise the JSON goes to
         * CallbackRegistry.notifyOthers, with the fragment (or null if it is gone) as the first
         * argument and null as the third.
         */
        @JavascriptInterface
        fun getSearch(jsonString: String?) {
            if (jsonString.isNullOrEmpty()) {
                AppExecutors.getMainExecutor()?.execute(Runnable {
                    ToastUtils.showShort(fragmentRef.get()?.getString(StringResources.search_empty_tip))
                })
                return
            }
            AppExecutors.getMainExecutor()?.execute { CallbackRegistry.getInstance().notifyOthers(fragmentRef.get(), jsonString, null) }
        }

        @JavascriptInterface
        fun getYear(year: String) {

        }

        /**
         * Filter-tree data from the page. setFilterData decides whether it becomes the root level
         * or the children of the selected node.
         */
        @JavascriptInterface
        fun getBiologyTypeSearch(jsonString: String?) {
            jsonString?.let { json ->
                AppExecutors.getMainExecutor()?.execute { fragmentRef.get()?.setFilterData(json) }
            }
        }

        /**
         * Uses the same setFilterData path as getBiologyTypeSearch, so both replies update the one
         * stored filter tree.
         */
        @JavascriptInterface
        fun getPrevalenceSearch(jsonString: String?) {
            jsonString?.let { json ->
                AppExecutors.getMainExecutor()?.execute { fragmentRef.get()?.setFilterData(json) }
            }
            Logger.logDebug("==getPrevalenceSearch=", jsonString)
        }

        /**
         * Same detail sheet as clickSummarySearch, for a click on a map entity.
         */
        @JavascriptInterface
        fun clickEntity(jsonString: String?) {
            Logger.logDebug("=clickEntity==", jsonString)
            if (!jsonString.isNullOrEmpty()) {
                AppExecutors.getMainExecutor()?.execute { fragmentRef.get()?.showBiologyInfoDialog(jsonString) }
            }
        }


        /**
         * Shows a one-off list of a cluster's entries. Unlike setFilterData, this leaves the
         * stored filter tree untouched.
         */
        @JavascriptInterface
        fun clickClustSearch(jsonString: String?) {
            Logger.logDebug("==clickClustSearch=", jsonString)
            jsonString?.let { json ->
                AppExecutors.getMainExecutor()?.execute { fragmentRef.get()?.showFilterItemDialog(json) }
            }
        }

        /** The page calls this once its functions exist: the mode set before then is sent now. */
        @JavascriptInterface
        fun loadMap() {
            AppExecutors.getMainExecutor()?.execute {
                fragmentRef.get()?.let {
                    it.addJavascript(if (it.isLiving) "javascript:changeBiology(1)" else "javascript:showPaleobio(1)")
                }
            }
        }
    }

    /**
     * Created by code in initView and added to frameLayout rather than inflated; it is null before
     * initView runs.
     */
    private var myWebView: CustomWebView? = null
    private var searchName: String = ""
    private var searchType: Int = 0
    /**
     * Root level of the filter tree as last received from the page. Deeper levels hang off
     * node.children, which setBiologyKey fills in, and findBiologyKey walks this list to go back
     * up.
     */
    private var mBreakdownAllList: MutableList<BreakdownInfo> = ArrayList()
    /**
     * Entries the filter dialog lists right now. After a drill-down it points to a copy of a
     * node's children, so clearing it never changes the stored tree.
     */
    private var mBreakdownList: MutableList<BreakdownInfo> = ArrayList()
    /**
     * The node whose children are listed; null means the top level. It decides whether
     * setFilterData treats incoming data as children or as a new root.
     */
    private var mBreakdownInfo: BreakdownInfo? = null

    /**
     * Kept so it can be dropped in onDestroy.
     */
    private var webInterface: AndroidInterface? = null
    /**
     * True for the living-species map and false for the paleo map. It starts true so that the
     * biologyChange(false) call in loadBiologyMap gets past the early return and really sets up
     * paleo mode.
     */
    private var isLiving = true
    /**
     * Loading dialog opened by getSummarySearch, kept so that a later page message can close it.
     */
    private var mCommonDialog: CommonDialog? = null

    /**
     * Runs the snippet in the page and does nothing while the WebView is null. The result callback
     * is empty, so the page's return values and outcomes never reach native code.
     */
    private fun addJavascript(command: String) {
        Logger.logDebug("==addJavascript==", command)
        myWebView?.evaluateJavascript(
            command
        ) {
            // 这里是 JavaScript 执行完毕后的回调
        }
    }

    /**
     * Sets the screen up for paleo mode. It shows the filter, toggle and living-map buttons, hides
     * the other controls, swaps the two button labels, and wires the filter and image-load
     * buttons.
     */
    private fun loadBiologyMap() {
        binding.filterView.visibility = View.VISIBLE
        binding.linearLayout2.visibility = View.VISIBLE
        binding.planningMapBt.visibility = View.VISIBLE
        binding.linearLayout.visibility = View.GONE
        binding.relativeLayout.visibility = View.GONE
        // Because isLiving starts true, this call clears the filter state, sets the paleo titles
        // and asks the page for the paleo layer.
        biologyChange(false)
        binding.meauseMapBt.setText(getString(StringResources.paleo_map_button))
        binding.planningMapBt.setText(getString(StringResources.living_map_button))
        binding.imageButton4.visibility = View.GONE
        binding.imageButton2.visibility = View.GONE
        binding.constraintLayout.visibility = View.GONE
        // Compares only the language code, so any Chinese region, e.g. zh-CN or zh-TW, shows the
        // subtitle.
        if (Locale.getDefault().getLanguage() == "zh") {
            binding.textView.visibility = View.VISIBLE
        } else {
            binding.textView.visibility = View.GONE
        }

        ClickUtils.setThrottledClickListener(binding.filterView) {
            showFilterDialog()
        }

        ClickUtils.setThrottledClickListener(binding.loadgMapBt) {
            // The selected state flips locally, while changeImagerLoad carries no argument, so the
            // button's state and the page's state stay in step only because each click sends
            // exactly one call.
            binding.loadgMapBt.isSelected = !binding.loadgMapBt.isSelected
            addJavascript("javascript:changeImagerLoad()")
        }
    }

    /**
     * Switches between living (true) and paleo (false). Picking the current mode returns at once
     * and keeps the filter tree. A real switch drops the tree, because the two modes match nodes
     * on different fields (_resolved.key when living, oid when paleo). It then sets the titles,
     * refreshes the More list and tells the page.
     */
    private fun biologyChange(isLiving: Boolean) {
        if (this.isLiving == isLiving) return
        mBreakdownList.clear()
        mBreakdownAllList.clear()
        mBreakdownInfo = null
        this.isLiving = isLiving
        if (this.isLiving) {
            binding.textView2.setText(getString(StringResources.living_map_title))
            binding.textView.setText(getString(StringResources.living_map_subtitle))
            // On the first call, from loadBiologyMap, no adapter exists yet; setupMoreListView
            // then picks the titles from isLiving.
            if (binding.listView.getAdapter() != null) {
                // Four titles, matching item positions 0 to 3 handled for living mode in
                // setupMoreListView.
                val str = arrayOf<String>(
                    getString(StringResources.red_list_extinct),
                    getString(StringResources.red_list_extinct_in_wild),
                    getString(StringResources.red_list_critically_endangered),
                    getString(StringResources.red_list_endangered)
                )
                (binding.listView.adapter as CaseAdapter).updateTitles(str)
            }
            addJavascript("javascript:changeBiology(1)")
        } else {
            binding.textView2.setText(getString(StringResources.paleo_map_title))
            binding.textView.setText(getString(StringResources.paleo_map_subtitle))
            if (binding.listView.getAdapter() != null) {
                // Only three titles in paleo mode; position 3 in the More list's click handler has
                // no paleo action.
                val str = arrayOf<String>(
                    getString(StringResources.old_earth),
                    getString(StringResources.cambrian),
                    getString(StringResources.dinosaurs)
                )
                (binding.listView.adapter as CaseAdapter).updateTitles(str)
            }
            addJavascript("javascript:showPaleobio(1)")
        }
    }

    /**
     * Depth-first search for the node matching info, by _resolved.key when living and by oid when
     * paleo. On a match, that node's parent level becomes current: mBreakdownInfo becomes the
     * parent and mBreakdownList holds the parent's children, or the root list for a top-level
     * match. Example: root [A], A.children [B], with the list showing B's children and
     * mBreakdownInfo = B. Searching for B finds it under A, so the list becomes [B] and
     * mBreakdownInfo = A. With no match, nothing changes.
     */
    private fun findBiologyKey(list: List<BreakdownInfo>, info: BreakdownInfo, parent: BreakdownInfo? = null) {
        Logger.logDebug("==FIND==", "===last=000=" + parent)
        for (node in list) {
            if (isLiving) { //地球
                if (node._resolved.key == info._resolved.key) {
                    Logger.logDebug("==last==2", parent.toString() + "" + "===last=000=")
                    mBreakdownInfo = parent
                    if (parent == null) {
                        mBreakdownList.clear()
                        mBreakdownList.addAll(list)
                        return
                    } else {
                        mBreakdownList.clear()
                        // The !! relies on parent being passed only from the recursion
                        // below, which runs only when its children are non-null.
                        mBreakdownList.addAll(parent.children!!)
                        return
                    }
                }
            } else { //古生物
                if (node.oid == info.oid) {
                    mBreakdownInfo = parent
                    if (parent == null) {
                        mBreakdownList.clear()
                        mBreakdownList.addAll(list)
                        return
                    } else {
                        mBreakdownList.clear()
                        mBreakdownList.addAll(parent.children!!)
                        return
                    }
                }
            }
            // Recurses with node as the parent, so a match one level down reports node as its
            // parent. The return above leaves only the innermost call, so later siblings are still
            // searched and, with duplicate ids, the last match wins.
            node.children?.let {
                findBiologyKey(it, info, node)
            }
        }
    }


    /**
     * Builds the WebView by code, registers the bridge, loads the page, schedules locale and
     * version tweaks, then sets up paleo mode and the More list.
     */
    override fun initView() {
        super.initView()
        webInterface = AndroidInterface(this)
        // 创建父布局的LayoutParams并添加WebView
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        myWebView = CustomWebView(requireContext())
        myWebView!!.setLayoutParams(layoutParams)
        binding.frameLayout.addView(myWebView)

        // Comes before loadUrl because an added interface is only visible to pages loaded after
        // it.
        myWebView?.addJavascriptInterface(webInterface!!, "Android")
        myWebView?.loadUrl("file:///android_asset/mapjs/biologyIndex.html")
        // Chrome major version of the WebView. Below 128 the page is told to hide its
        // clamp-to-ground option after a fixed 2000 ms delay, a timer rather than the loadMap
        // signal from the page.
        val version = AppInfoUtils.getChromeMajorVersion(myWebView!!)
        if (version < 128) {
            AppExecutors.instance.postDelayed({
                addJavascript("javascript:hideClampToGround()")
            }, 2000)
        }
        // Same fixed 2000 ms delay; only the language code is compared.
        if (Locale.getDefault().language == "zh") {
            AppExecutors.instance.postDelayed({
                addJavascript("javascript:setLanguage(1)")
            }, 2000)
        }
        // Runs before setupMoreListView, so isLiving is already false and the More list starts with
        // the paleo titles.
        loadBiologyMap()
        binding.meauseMapBt.visibility = View.VISIBLE
        setupMoreListView()
    }

    override fun initListener() {
        super.initListener()
        ClickUtils.setThrottledClickListener(binding.moreMapBt) {
            binding.moreMapView.visibility = View.VISIBLE
        }

        // The overlay closes itself on tap, so tapping anywhere outside the list dismisses the
        // More menu.
        ClickUtils.setThrottledClickListener(binding.moreMapView) {
            binding.moreMapView.visibility = View.GONE
        }

        // Tapping the active mode's button again does nothing, through biologyChange's early
        // return.
        ClickUtils.setThrottledClickListener(binding.meauseMapBt) {
            biologyChange(false)
        }

        ClickUtils.setThrottledClickListener(binding.planningMapBt) {
            biologyChange(true)
        }

        // The species or tag picked comes back in onActivityResult.
        ClickUtils.setThrottledClickListener(binding.searchMapBt) {
            searchType = 0
            // Request code 1001 must match the check in onActivityResult. The current mode is
            // passed under isModernBiology.
            FragmentRouter.navigateForResult(this, "/app/BiologySearchActivity", "isModernBiology", isLiving, 1001)
        }
    }

    /** Shows the search's pick on the page: a tag, a living taxon key or a fossil varId. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other requests, cancelled searches and a missing Intent.
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK || data == null) return
        // Falls back to the current mode when the result carries no isModernBiology flag.
        val modern = data.getBooleanExtra("isModernBiology", isLiving)
        val tagId = data.getStringExtra("tagId")?.toIntOrNull()
        // biologyKey is preferred over varId, and a non-numeric value becomes null.
        val key = (data.getStringExtra("biologyKey") ?: data.getStringExtra("varId"))?.toIntOrNull()
        // A tag takes priority over a key. Example: tagId "12" in living mode sends
        // searchBiologyType(1, 12), and varId "7" with no tag in paleo mode sends
        // dinosaursSearch(7).
        addJavascript(when {
            tagId != null -> if (modern) "javascript:searchBiologyType(1, $tagId)" else "javascript:dinosaursSearch($tagId)"
            // This return has type Nothing and exits the whole method, so with neither a tag nor a
            // key the page is not called.
            key == null -> return
            modern -> "javascript:searchBiologyByTaxonKey($key)"
            else -> "javascript:dinosaursSearch($key)"
        })
    }


    /**
     * Fills the More list with titles for the current mode and maps each position to a page call.
     * The positions must stay aligned with the title arrays here and in biologyChange.
     */
    private fun setupMoreListView() {
        val titles = arrayOf(
            getString(StringResources.old_earth),
            getString(StringResources.cambrian),
            getString(StringResources.dinosaurs)
        )
        val titles2 = if (isLiving) arrayOf(
            getString(StringResources.red_list_extinct),
            getString(StringResources.red_list_extinct_in_wild),
            getString(StringResources.red_list_critically_endangered),
            getString(StringResources.red_list_endangered)
        ) else titles

        val adapter = CaseAdapter(context, titles2, 2)
        binding.listView.setAdapter(adapter)
        // Reads isLiving at click time, so the handler follows mode switches without being
        // rebound.
        binding.listView.setOnItemClickListener { parent, view, position, id ->
            when (position) {
                0 -> {
                    if (isLiving) {
                        addJavascript("javascript:searchBiologyRed(\"EX\")")
                    } else {
                        addJavascript("javascript:openOldEarth(1)")
                    }
                }

                1 -> {
                    if (isLiving) {
                        addJavascript("javascript:searchBiologyRed(\"EW\")")
                    } else {
                        addJavascript("javascript:cambrianSearch()")
                    }
                }

                2 -> if (isLiving) {
                    addJavascript("javascript:searchBiologyRed(\"CR\")")
                } else {
                    addJavascript("javascript:dinosaursSearch()") //恐龙
                }
                // Position 3 exists only in the living list; in paleo mode no row is shown there.
                3 ->
                    if (isLiving) {
                        addJavascript("javascript:searchBiologyRed(\"EN\")")
                    }
            }
            // The overlay closes after every click, including one with no action.
            binding.moreMapView.setVisibility(View.GONE)
        }
    }

    override fun initViewModel() {

    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): MapWebLayoutBinding {
        return MapWebLayoutBinding.inflate(inflater, container, false)
    }


    /**
     * Registers so that onToCallBack receives results. It is paired with unregister in
     * onDestroyView, not in onDestroy.
     */
    override fun initData() {
        CallbackRegistry.getInstance().register(this)
    }

    /**
     * The WebView is destroyed here, while leaving CallbackRegistry happens earlier, in
     * onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        myWebView?.destroy()
        webInterface = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CallbackRegistry.getInstance().unregister(this)
    }

    /**
     * Hides the WebView while paused; onResume shows it again.
     */
    override fun onPause() {
        super.onPause()
        myWebView?.visibility = View.GONE

    }

    override fun onResume() {
        super.onResume()
        myWebView?.visibility = View.VISIBLE

    }


    //选择地址
    override fun onToCallBack(address: String?, name: String?) {
        val pos = MainActivity.selectPos
        // Acts only when MainActivity.selectPos is 1; any other value ignores the callback.
        if (pos == 1) {
            address?.let {
                name?.let {
                    // With both values present, the marker address searchHomeGeocode sends name as
                    // a quoted JS string. Any other address is pasted in raw as the JS argument,
                    // so it must already be a valid expression.
                    if (address == "searchHomeGeocode") {
                        addJavascript("javascript:searchHomeGeocode(" + JSONObject.quote(name) + ")")
                    } else {
                        addJavascript("javascript:searchLocation(" + address + ")")
                        searchName = ""
                    }
                    // Returns so the single-value branches below do not also run.
                    return
                }
            }
            // Address only: pasted raw into signSearchEntity. When both values are null, nothing
            // is sent.
            address?.let {
                if (null == name) {
                    addJavascript("javascript:signSearchEntity(" + address + ")")
                }
            }

            // Name only: JSONObject.quote wraps it in quotes and escapes quotes and backslashes,
            // so it stays a single JS string.
            name?.let {
                if (null == address) {
                    addJavascript("javascript:searchAddress(" + JSONObject.quote(name) + ")")
                }
            }
        }

    }

    /**
     * Merges one level of the filter tree sent by the page. With a node selected, the data becomes
     * that node's children one level deeper, is attached in the full tree, and the filter dialog
     * opens. With none selected, it becomes the new root at level 1. An empty list changes
     * nothing, and malformed JSON throws from fromJson, which is not caught here.
     */
    fun setFilterData(data: String) {
        // 解析JSON数据
        val gson = Gson()
        val listType: Type = FilterDataListType().type
        val dataList: List<BreakdownInfo> = gson.fromJson(data, listType)
        if (dataList.isEmpty()) {
            return
        }
        if (mBreakdownInfo != null) {
            dataList.forEach {
                // Example: children of a level-2 node get levelType 3. showFilterDialog uses
                // levelType to decide whether a row may drill down (living up to 6, paleo up to
                // 4).
                it.levelType = mBreakdownInfo!!.levelType + 1
            }
            mBreakdownList.clear()
            mBreakdownList.addAll(dataList)
            val info = mBreakdownInfo!!
            // Attaches the children in the full tree by matching key or oid, so findBiologyKey can
            // later walk back up through them.
            setBiologyKey(mBreakdownAllList, info, dataList)
            // Reopens the dialog, which now lists the new children with the Back button shown.
            showFilterDialog()
        } else {
            dataList.forEach {
                it.levelType = 1
            }
            mBreakdownList.clear()
            mBreakdownList.addAll(dataList)
            // A root reply replaces the whole stored tree, dropping any children attached earlier.
            mBreakdownAllList.clear()
            mBreakdownAllList.addAll(dataList)
        }
    }

    /**
     * Bottom sheet for one occurrence. It fills the taxonomy fields from the page's JSON, makes
     * each name open a chat about that name, sizes the media grid, and asks ChatApi for a fuller
     * description that overwrites the fields when it arrives.
     */
    @SuppressLint("SetTextI18n")
    fun showBiologyInfoDialog(dataString: String) {

        // This local binding shadows the fragment's binding, so every view in this method belongs
        // to the sheet.
        val binding = BiologyInfoLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        // 使用 CommonDialog 构造弹窗
        val dialog = CommonDialog.create(requireContext()) {
            // 设置自定义布局
            setCustomView(binding.root)
            // 设置对话框位置
            setGravity(CommonDialog.Gravity.GRAVITY_BOTTOM)
            bottomConfig.setHasNavigationBar(NavigationBarUtils.hasNavigationBar())
        }
        val gson = Gson()
        val occurrence = gson.fromJson(dataString, Occurrence::class.java)

        binding.scientificName.text = occurrence.scientificName
        // Each name opens MessageActivity with the HISTORY chat type and the ask-about text under
        // chart_load_type. The listeners capture the first parsed occurrence, so after the ChatApi
        // reply changes the shown names, a click still asks about the original value.
        ClickUtils.setThrottledClickListener(binding.scientificName) {
            val map = HashMap<String, Any>()
            map["QuestionChatType"] = QuestionChatType.HISTORY.value
            map["chart_load_type"] = getString(StringResources.ask_about_format, occurrence.scientificName)
            FragmentRouter.navigateWithMap("/app/MessageActivity", map)
        }
        binding.kingdomName.text = occurrence.kingdom
        ClickUtils.setThrottledClickListener(binding.kingdomName) {
            val map = HashMap<String, Any>()
            map["QuestionChatType"] = QuestionChatType.HISTORY.value
            map["chart_load_type"] = getString(StringResources.ask_about_format, occurrence.kingdom)
            FragmentRouter.navigateWithMap("/app/MessageActivity", map)
        }
        binding.phylumName.text = occurrence.phylum
        ClickUtils.setThrottledClickListener(binding.phylumName) {
            val map = HashMap<String, Any>()
            map["QuestionChatType"] = QuestionChatType.HISTORY.value
            map["chart_load_type"] = getString(StringResources.ask_about_format, occurrence.phylum)
            FragmentRouter.navigateWithMap("/app/MessageActivity", map)
        }
        binding.className.text = occurrence.className
        ClickUtils.setThrottledClickListener(binding.className) {
            val map = HashMap<String, Any>()
            map["QuestionChatType"] = QuestionChatType.HISTORY.value
            map["chart_load_type"] = getString(StringResources.ask_about_format, occurrence.className)
            FragmentRouter.navigateWithMap("/app/MessageActivity", map)
        }
        binding.orderName.text = occurrence.order
        ClickUtils.setThrottledClickListener(binding.orderName) {
            val map = HashMap<String, Any>()
            map["QuestionChatType"] = QuestionChatType.HISTORY.value
            map["chart_load_type"] = getString(StringResources.ask_about_format, occurrence.order)
            FragmentRouter.navigateWithMap("/app/MessageActivity", map)
        }
        binding.familyName.text = occurrence.family
        ClickUtils.setThrottledClickListener(binding.familyName) {
            val map = HashMap<String, Any>()
            map["QuestionChatType"] = QuestionChatType.HISTORY.value
            map["chart_load_type"] = getString(StringResources.ask_about_format, occurrence.family)
            FragmentRouter.navigateWithMap("/app/MessageActivity", map)
        }
        binding.genusName.text = occurrence.genus
        ClickUtils.setThrottledClickListener(binding.genusName) {
            val map = HashMap<String, Any>()
            map["QuestionChatType"] = QuestionChatType.HISTORY.value
            map["chart_load_type"] = getString(StringResources.ask_about_format, occurrence.genus)
            FragmentRouter.navigateWithMap("/app/MessageActivity", map)
        }
        binding.speciesName.text = occurrence.species
        ClickUtils.setThrottledClickListener(binding.speciesName) {
            val map = HashMap<String, Any>()
            map["QuestionChatType"] = QuestionChatType.HISTORY.value
            map["chart_load_type"] = getString(StringResources.ask_about_format, occurrence.species)
            FragmentRouter.navigateWithMap("/app/MessageActivity", map)
        }
        binding.BiologyNote.text = occurrence.species

        val media = occurrence.media

        // 计算每个列表项的宽度
        val cellSize = (ScreenUtils.getScreenWidth() - this.resources.getDimension(DimenIds.grid_horizontal_padding)) / 4

        // 每行 4 项，不足一行也占一行
        binding.gridView.getLayoutParams().height = (cellSize * (media?.size?.let { (it + 3) / 4 } ?: 0)).toInt()

        // Put into the prompt through Map.toString, e.g. {scientificName=..., kingdom=...};
        // content is sent empty.
        val fields = mapOf(
            "scientificName" to occurrence.scientificName,
            "acceptedScientificName" to occurrence.acceptedScientificName,
            "kingdom" to occurrence.kingdom,
            "phylum" to occurrence.phylum,
            "class" to occurrence.className,
            "order" to occurrence.order,
            "family" to occurrence.family,
            "genus" to occurrence.genus,
            "species" to occurrence.species,
            "genericName" to occurrence.genericName,
            "content" to ""
        )
        // The format string receives the field map twice and the scientific name once.
        val prompt = getString(
            StringResources.biology_query_format,
            fields.toString(),
            occurrence.scientificName,
            fields.toString()
        )
        // Outside Chinese locales, "en" is appended to the name sent as inputText.
        val searchName =
            if (Locale.getDefault().language == "zh") occurrence.scientificName else occurrence.scientificName + "en"
        // The prompt is URL-encoded with the platform default charset, because single-argument
        // URLEncoder.encode is used. searchName goes into the JSON text as-is, with no escaping.
        val requestJson = "{\"messages\":\"${URLEncoder.encode(prompt)}\",\"inputText\":\"${searchName}\"}"
        Logger.logDebug("=showBiologyInfoDialog==", requestJson)
        // A reply whose content parses as an Occurrence replaces every field, with content shown
        // as the note. Any other non-empty text goes into the note itself, and an empty reply
        // leaves the loading text.
        ChatApi.queryBiology(requestJson) {
            it?.let { mes ->
                if (mes.content.length > 0) {
                    try {
                        val result = Gson().fromJson(mes.content, Occurrence::class.java)
                        binding.scientificName.text = result.scientificName
                        binding.kingdomName.text = result.kingdom
                        binding.phylumName.text = result.phylum
                        binding.className.text = result.className
                        binding.orderName.text = result.order
                        binding.familyName.text = result.family
                        binding.genusName.text = result.genus
                        binding.speciesName.text = result.species
                        binding.BiologyNote.text = result.content
                    } catch (e: Exception) {
                        // 内容不是 JSON 时直接显示文本
                        if (getString(StringResources.vip_required_reply) == mes.content) {
                            // Only the exact vip_required_reply text makes the note open the VIP
                            // dialog on tap.
                            ClickUtils.setThrottledClickListener(binding.BiologyNote) {
                                showVip(
                                    getString(StringResources.vip_dialog_content),
                                    getString(StringResources.vip_dialog_title)
                                )
                            }
                        }

                        binding.BiologyNote.text = mes.content
                    }
                }
            }
        }
        // Shown until the ChatApi reply replaces it.
        binding.BiologyNote.text = getString(StringResources.biology_note_loading)
        // Setting the same params object again makes the grid apply the height changed above.
        binding.gridView.setLayoutParams(binding.gridView.getLayoutParams())
        media?.let {
            if (media.isNotEmpty()) {
                // 创建一个自定义适配器实例
                val adapter = SelectPlAdapter(requireContext(), media, occurrence.scientificName)
                // 设置选项点击事件处理，显示被点击选项对应的大图的点击事件处理器
                binding.gridView.setOnItemClickListener { parent, view, position, id ->
                    media?.let {
                        // position indexes media directly, and the full-size preview opens for
                        // that item's identifier.
                        val info = it[position]
                        MsgPicPreviewActivity.start(context, info.identifier)
                    }
                }
                // 将适配器设置给GridView
                binding.gridView.setAdapter(adapter)
            }
        }
        // Limits the scroll area to three fifths of the screen height, dividing first: e.g. 2340 /
        // 5 = 468, and 468 × 3 = 1404 px.
        binding.scrollView.getLayoutParams().height = (ScreenUtils.getScreenHeight() / 5) * 3
        // 展示弹窗
        dialog.show2()

    }


    /**
     * Bottom sheet over mBreakdownList. Tapping a row drills into loaded children, Back returns to
     * the parent level, and each row's action filters the map at that node. Nothing opens while
     * the list is empty.
     */
    fun showFilterDialog() {
        if (mBreakdownList.isEmpty()) return
        val binding = MapListLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        binding.buttonContainer.visibility = View.GONE
        binding.listView.visibility = View.VISIBLE
        // Shows at most 8 rows: 12 entries get 8 × list_item_height and scroll, while 3 entries
        // get 3 × list_item_height.
        if (mBreakdownList.size > 8) {
            binding.listView.getLayoutParams().height = (8 * resources.getDimension(DimenIds.list_item_height)).toInt()
        } else {
            binding.listView.getLayoutParams().height =
                (mBreakdownList.size * resources.getDimension(DimenIds.list_item_height)).toInt()
        }
        // Back appears only below the root level.
        if (mBreakdownInfo != null) {
            binding.mapTitleBack.visibility = View.VISIBLE
        } else {
            binding.mapTitleBack.visibility = View.GONE
        }
        binding.sixthButton.setText(getString(StringResources.filter_dialog_title))

        // 使用 CommonDialog 构造弹窗
        val dialog = CommonDialog.create(requireContext()) {
            // 设置自定义布局
            setCustomView(binding.root)
            // 设置对话框位置
            setGravity(CommonDialog.Gravity.GRAVITY_BOTTOM)
            bottomConfig.setHasNavigationBar(NavigationBarUtils.hasNavigationBar())
        }
        // Row action from CaseAdapter. The trailing 1 argument sets it apart from the
        // drill-request calls in the item click, which send no third argument.
        val adapter = CaseAdapter(context, mBreakdownList, isLiving) { position ->
            val info = mBreakdownList[position]
            if (isLiving) {
                addJavascript("javascript:searchBiologyTypeItem(" + info.levelType + "," + info._resolved.key + ",1)")
            } else {
                addJavascript("javascript:summaryFilterSearch(" + info.oid + ",1)")
            }
            dialog.dismiss2()
        }
        binding.listView.setAdapter(adapter)

        // 返回上一级
        ClickUtils.setThrottledClickListener(binding.mapTitleBack) {
            // At the root there is no level to go back to.
            val info = mBreakdownInfo ?: return@setThrottledClickListener
            // Walks the full tree, and findBiologyKey resets mBreakdownList and mBreakdownInfo to
            // the parent level.
            findBiologyKey(mBreakdownAllList, info)
            if (mBreakdownInfo != null) {
                binding.mapTitleBack.visibility = View.VISIBLE
            } else {
                binding.mapTitleBack.visibility = View.GONE
            }
            // The adapter gets the refreshed list, and the height keeps the same 8-row cap.
            adapter.updateList(mBreakdownList)
            if (mBreakdownList.size > 8) {
                binding.listView.getLayoutParams().height =
                    (8 * resources.getDimension(DimenIds.list_item_height)).toInt() // 设置新的高度
            } else {
                binding.listView.getLayoutParams().height =
                    (mBreakdownList.size * resources.getDimension(DimenIds.list_item_height)).toInt() // 设置新的高度
            }

        }


        // 列表项点击：有下一级时展开，否则执行筛选
        binding.listView.setOnItemClickListener { parent, view, position, id ->
            mBreakdownList?.let {
                // Tapping a row makes it the selected node even when no drill-down happens, so
                // later setFilterData replies attach beneath it. Rows above the level limit
                // (living 6, paleo 4) fall through with only the selection changed.
                val info = it[position]
                mBreakdownInfo = info
                if (isLiving) {
                    if (info.levelType <= 6) {
                        if (info.children != null && info.children!!.isNotEmpty()) {
                            // Drill-down works on a copy of the children, so later clear() calls
                            // on mBreakdownList never change the stored tree.
                            mBreakdownList = info.children!!.toMutableList()
                            adapter.updateList(mBreakdownList)
                            if (mBreakdownList.size > 8) {
                                binding.listView.getLayoutParams().height =
                                    (8 * resources.getDimension(DimenIds.list_item_height)).toInt() // 设置新的高度
                            } else {
                                binding.listView.getLayoutParams().height =
                                    (mBreakdownList.size * resources.getDimension(DimenIds.list_item_height)).toInt() // 设置新的高度
                            }
                            return@setOnItemClickListener
                        } else {
                            // No children are loaded for this item yet. If the page answers
                            // through getBiologyTypeSearch, setFilterData attaches the reply under
                            // this item, because mBreakdownInfo now points at it.
                            addJavascript("javascript:searchBiologyTypeItem(" + info.levelType + "," + info._resolved.key + ")")
                            dialog.dismiss2()
                            return@setOnItemClickListener
                        }
                    }
                } else {
                    if (info.levelType <= 4) {
                        if (info.children != null && info.children!!.isNotEmpty()) {
                            mBreakdownList = info.children!!.toMutableList()
                            adapter.updateList(mBreakdownList)
                            if (mBreakdownList.size > 8) {
                                binding.listView.getLayoutParams().height =
                                    (8 * resources.getDimension(DimenIds.list_item_height)).toInt() // 设置新的高度
                            } else {
                                binding.listView.getLayoutParams().height =
                                    (mBreakdownList.size * resources.getDimension(DimenIds.list_item_height)).toInt() // 设置新的高度
                            }
                            return@setOnItemClickListener
                        } else {
                            // Paleo counterpart: with no children loaded, the page is asked to
                            // filter by oid. A reply that reaches setFilterData then attaches
                            // under this node.
                            addJavascript("javascript:summaryFilterSearch(" + info.oid + ")")
                            dialog.dismiss2()
                            return@setOnItemClickListener
                        }
                    }
                }
            }
        }
        // 展示弹窗
        dialog.show2()


    }

    /**
     * One-off sheet for a cluster's entries, titled with the first entry's displayName, or an
     * empty title when the list is empty. Tapping a row asks the page for that entry's prevalence,
     * while the row action filters the map as in showFilterDialog. The stored filter tree is not
     * touched.
     */
    fun showFilterItemDialog(data: String) {
        // 解析JSON数据
        val gson = Gson()
        val listType: Type = FilterItemListType().type
        val dataList: List<BreakdownInfo> = gson.fromJson(data, listType)
        Logger.logDebug("==showFilterItemDialog==", dataList.joinToString())
        val binding = MapListLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        binding.buttonContainer.visibility = View.GONE
        binding.listView.visibility = View.VISIBLE
        var title = ""
        if (dataList.size > 0) {
            title = dataList[0].displayName
        }
        // Height is capped only above 8 rows; shorter lists keep the layout's own height.
        if (dataList.size > 8) {
            binding.listView.getLayoutParams().height =
                (8 * resources.getDimension(DimenIds.list_item_height)).toInt() // 设置新的高度
        }
        binding.sixthButton.setText(getString(StringResources.filter_item_dialog_title_format, title))

        // 使用 CommonDialog 构造弹窗
        val dialog = CommonDialog.create(requireContext()) {
            // 设置自定义布局
            setCustomView(binding.root)
            // 设置对话框位置
            setGravity(CommonDialog.Gravity.GRAVITY_BOTTOM)
            bottomConfig.setHasNavigationBar(NavigationBarUtils.hasNavigationBar())
        }
        val adapter = CaseAdapter(context, dataList, true) { position ->
            val info = dataList[position]
            if (isLiving) {
                addJavascript("javascript:searchBiologyTypeItem(" + info.levelType + "," + info._resolved.key + ",1)")
            } else {
                addJavascript("javascript:summaryFilterSearch(" + info.oid + ",1)")
            }
            dialog.dismiss2()
        }
        binding.listView.setAdapter(adapter)

        // 列表项点击：按所选项查询密度
        binding.listView.setOnItemClickListener { parent, view, position, id ->
            dataList?.let {
                val info = it[position]
                // oid is sent as a quoted JS string and baseId unquoted, e.g.
                // prevalenceFml("42",7).
                addJavascript("javascript:prevalenceFml(\"" + info.oid + "\"," + info.baseId + ")")
                dialog.dismiss2()
            }
        }

        // 展示弹窗
        dialog.show2()


    }


    /**
     * Depth-first search for the node matching info, by key when living and by oid when paleo. The
     * match gets dataList as its children and is marked expanded. return leaves only the innermost
     * call, so later siblings are still visited. With no match the data is attached nowhere,
     * though the dialog still lists it from mBreakdownList.
     */
    private fun setBiologyKey(list: List<BreakdownInfo>, info: BreakdownInfo, dataList: List<BreakdownInfo>) {
        for (node in list) {
            if (isLiving) { //地球
                if (node._resolved.key == info._resolved.key) {
                    node.children = dataList
                    node.isExpanded = true
                    Logger.logDebug("==ADD==" + (node.children?.size), "===last=0=" + dataList.size)
                    return
                }
            } else { //古生物
                if (node.oid == info.oid) {
                    node.children = dataList
                    node.isExpanded = true
                    Logger.logDebug("==ADD==", "===last=1=")
                    return
                }
            }
            node.children?.let {
                setBiologyKey(it, info, dataList)
            }
        }

    }

    /**
     * Centered single-button dialog. Its confirm validator opens VipPayActivity by ARouter path
     * and returns true.
     */
    private fun showVip(content: String, titleContent: String) {
        // 使用 CommonDialog 构造弹窗
        val dialog = CommonDialog.create(requireContext()) {
            // 设置中心配置内容
            val centerConfig = centerConfig
            centerConfig.setTitle(titleContent) // 设置主文案
            centerConfig.setContent(content) // 设置次文本
            centerConfig.setContentGravity(Gravity.START)
            centerConfig.setConfirmText(getString(StringResources.vip_dialog_confirm))
            centerConfig.setButtonStyle(ButtonStyle.SINGLE) // 单按钮模式
            setCancelable(true)
        }

        // 设置底部按钮验证器
        dialog.setBottomConfirmValidator {
            val router = ARouter.getInstance()
            router.build("/app/VipPayActivity").navigation()
            true
        }
        dialog.show2()
    }


}
