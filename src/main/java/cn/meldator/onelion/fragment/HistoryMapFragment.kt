/*
 * Hosts a bundled history map page in a WebView and links it to native code in both directions.
 * Kotlin drives the page by evaluating JavaScript calls, and the page calls back through an object
 * registered under the name "Android". initView creates the WebView and loads the page, then uses
 * 2000 ms delays to send setup calls and wire up the year search; initListener toggles the overlay
 * panels. Page callbacks run on the main executor and either open a bottom dialog of prepared
 * questions for a clicked entity or refresh the year label. mYear is shared state, read by the
 * year search, the dialog and the label.
 */
package cn.meldator.onelion.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.widget.RelativeLayout
import cn.meldator.onelion.R
import cn.meldator.onelion.adapt.CaseAdapter
import cn.meldator.onelion.base.BaseFragment
import cn.meldator.onelion.bean.HistoryInputBean
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.databinding.MapListLayoutBinding
import cn.meldator.onelion.databinding.MapWebLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import cn.meldator.onelion.ui.MainActivity
import cn.meldator.onelion.view.dialog.CommonDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.effective.android.panel.utils.hideSoftInput
import executor.AppExecutors
import org.json.JSONObject
import router.FragmentRouter
import app.ui.AppInfoUtils
import app.ui.CallbackRegistry
import app.ui.Logger
import app.ui.NavigationBarUtils
import app.ui.ToCallBackListener
import app.ui.setThrottledClickListener
import webview.CustomWebView
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.abs

@Route(path = "/app/HistoryMapFragment")
class HistoryMapFragment : BaseFragment<MapWebLayoutBinding, AppViewModel>(), ToCallBackListener {

    /**
     * Created in initView and added to frameLayout. Most calls go through ?. and do nothing while
     * it is null, but the Chrome version check uses !!.
     */
    private var myWebView: CustomWebView? = null
    private var searchName: String = ""
    private var searchType: Int = 0
    /**
     * Kept in a field so onDestroy can drop it. It is the same instance that is registered with
     * the page as "Android".
     */
    private var webInterface: AndroidInterface? = null
    /**
     * The year currently shown on the map. It starts at 1, and a search that yields 0 is stored as
     * 1. Whether it is negative picks R.string.end or R.string.begin as the sign, and abs(mYear)
     * gives the number shown after it.
     */
    private var mYear: Int = 1
    /**
     * Refilled on each getHistoryNation callback. It is cleared first, so it holds only the latest
     * array from the page.
     */
    private val nationList: MutableList<String> = mutableListOf()
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MapWebLayoutBinding {
        return MapWebLayoutBinding.inflate(inflater, container, false)
    }

    /**
     * The result callback is empty, so any value the script returns is discarded. Nothing runs
     * while myWebView is null.
     */
    private fun addJavascript(script: String) {
        Logger.logDebug("==addJavascript==", script)
        myWebView?.evaluateJavascript(script) {

        }
    }

    /**
     * Called once, from the delayed runnable in initView. Only the language code is compared, so
     * every Chinese locale sends historyMap(0,2) and all others send historyMap(0,1). The rest
     * switches the toolbar to year-map mode: the year label is shown only for Chinese, and the
     * measure panel is hidden.
     */
    private fun loadHistoryMap() {
        val language = Locale.getDefault().language
        if (language == "zh") {
            addJavascript("javascript:historyMap(0,2)")
        } else {
            addJavascript("javascript:historyMap(0,1)")
        }
        binding.run {
            meauseMapBt.text = getString(R.string.a_measure)
            button8.visibility = View.GONE
            imageButton4.visibility = View.GONE
            imageButton2.visibility = View.GONE
            constraintLayout.visibility = View.VISIBLE
            textView2.text = getString(R.string.degree_map)
            if (language == "zh") {
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
            imageView.visibility = View.GONE
            linearLayout2.visibility = View.VISIBLE
            linearLayout.visibility = View.GONE
            measureView.visibility = View.GONE

            // Every IME search action returns true and is consumed, even when the text is
            // rejected. Other actions return false and get default handling.
            shapeEditText.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only a whole, optionally negative number within Int range is taken as a year
                    val text = shapeEditText.text.toString()
                        .takeIf { Regex("^-?\\d+\$").matches(it) && it.toIntOrNull() != null } ?: ""

                    // Typing the current year changes nothing and leaves the field as it is. For
                    // example, with mYear 1, typing "1" is ignored, while "0" passes this check,
                    // becomes 1 below, and sends updateYear(1).
                    if (text != "" && text != mYear.toString()) {
                        mYear = text.toInt()
                        if (mYear == 0) {
                            mYear = 1
                        }
                        // The field is cleared only after a year is accepted.
                        shapeEditText.setText("")
                        addJavascript("javascript:updateYear($mYear)")
                        hideSoftInput()
                    }
                    true
                } else {
                    false
                }
            }
            // This handler repeats the IME handler above, so any change to validation or to the
            // zero rule must be made in both.
            searchTextBt.setThrottledClickListener {
                // Checked like the IME search path, so "-" or "abc" is ignored instead of failing toInt.
                val text = shapeEditText.text.toString().takeIf { Regex("^-?\\d+\$").matches(it) && it.toIntOrNull() != null } ?: ""
                if (text != "" && text != mYear.toString()) {
                    mYear = text.toInt()
                    if (mYear == 0) {
                        mYear = 1
                    }
                    shapeEditText.setText("")
                    addJavascript("javascript:updateYear($mYear)")
                    hideSoftInput()
                }
            }
        }

    }

    /**
     * Registering lets onToCallBack receive search results. It is paired with the unregister in
     * onDestroy.
     */
    override fun initData() {
        CallbackRegistry.getInstance().register(this)
    }

    /**
     * Each overlay is opened by its button and closed by tapping the overlay itself.
     */
    override fun initListener() {
        super.initListener()
        binding.run {
            moreMapBt.setThrottledClickListener {
                moreMapView.visibility = View.VISIBLE
            }
            moreMapView.setThrottledClickListener {
                moreMapView.visibility = View.GONE
            }
            meauseMapBt.setThrottledClickListener {
                measureView.visibility = View.VISIBLE
            }
            measureView.setThrottledClickListener {
                measureView.visibility = View.GONE
            }
            // Choosing a measure mode also closes the measure panel. The page gets 0 for the line
            // button and 1 for the area button.
            measureLineBt.setThrottledClickListener {
                measureView.visibility = View.GONE
                addJavascript("javascript:measureMap(0)")
            }
            measureAreaBt.setThrottledClickListener {
                measureView.visibility = View.GONE
                addJavascript("javascript:measureMap(1)")
            }
            homeMapBt.setThrottledClickListener {
                addJavascript("javascript:goMapHome()")
            }
            // The search screen answers through CallbackRegistry, which arrives in onToCallBack.
            searchMapBt.setThrottledClickListener {
                searchType = 0
                FragmentRouter.navigateTo("/app/SearchMapActivity")
            }
        }

    }

    override fun initView() {
        super.initView()
        // AndroidInterface keeps only a weak reference, so the page's bridge does not keep this
        // fragment alive.
        webInterface = AndroidInterface(this)
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        myWebView = CustomWebView(requireContext()).apply {
            this.layoutParams = layoutParams
        }
        binding.frameLayout.addView(myWebView)
        // The interface is added before loadUrl, because an Android WebView exposes injected
        // objects only to pages loaded after they were added.
        myWebView?.addJavascriptInterface(webInterface!!, "Android")
        myWebView?.loadUrl("file:///android_asset/mapjs/historyIndex.html")
        // When the WebView's Chrome major version is below 128, the page is sent hideClampToGround
        // after the same delay.
        if (AppInfoUtils.getChromeMajorVersion(myWebView!!) < 128) {
            AppExecutors.postDelayed(object : Runnable {
                override fun run() {
                    addJavascript("javascript:hideClampToGround()")
                }
            }, 2000)
        }
        if (Locale.getDefault().language == "zh") {
            AppExecutors.postDelayed(object : Runnable {
                override fun run() {
                    addJavascript("javascript:setLanguage(1)")
                }
            }, 2000)
        }
        // All three setup calls wait a fixed 2000 ms instead of a page-load signal, so a page that
        // loads more slowly may miss them.
        AppExecutors.postDelayed(object : Runnable {
            override fun run() {
                // Skipped when the screen was left within the 2000 ms and its view is gone.
                if (view != null) {
                    loadHistoryMap()
                }
            }
        }, 2000)
        binding.meauseMapBt.visibility = View.VISIBLE
        // Positions 0 to 2 in the click handler below follow this order, so reordering the array
        // means updating the when.
        val dataArr = arrayOf(
            getString(R.string.historical_map),
            getString(R.string.hist_event), getString(R.string.no_copy)
        )
        var mAdapter = CaseAdapter(context, dataArr, 2)
        binding.listView.adapter = mAdapter
        // Every tap, whatever the position, also closes the more-map panel.
        binding.listView.setOnItemClickListener { parent, view, position, id ->
            when (position) {
                0 -> {
                    addJavascript("javascript:openChinaHistory()")
                }

                1 -> {
                    FragmentRouter.navigateTo("/app/TodayActivity")
                }

                2 -> {
                    FragmentRouter.navigateTo("/app/NoScholarActivity")
                }
            }
            binding.moreMapView.visibility = View.GONE
        }
        // The button's selected state is flipped locally, but the page is only told to toggle. The
        // state itself is never sent to it.
        binding.loadgMapBt.setThrottledClickListener {
            binding.loadgMapBt.isSelected = !binding.loadgMapBt.isSelected
            addJavascript("javascript:changeImagerLoad()")
        }

    }

    override fun initViewModel() {
    }

    /**
     * Destroys the WebView and drops the interface. Unregistering stops further onToCallBack
     * calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        myWebView?.destroy()
        webInterface = null
        CallbackRegistry.getInstance().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The WebView is hidden while paused and shown again in onResume.
     */
    override fun onPause() {
        super.onPause()
        myWebView?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        myWebView?.visibility = View.VISIBLE
    }

    /**
     * Ignored unless MainActivity.selectPos is 2. The call depends on which arguments are null.
     * With both set, "searchHomeGeocode" triggers a geocode search, and any other location is
     * passed to searchLocation. Text alone goes to searchAddress, a location alone goes to
     * signSearchEntity, and both null do nothing. Text is wrapped with JSONObject.quote so it
     * becomes a JS string literal, for example a"b becomes "a\"b".
     */
    override fun onToCallBack(location: String?, searchText: String?) {
        if (MainActivity.selectPos != 2) return
        if (location != null && searchText != null) {
            if (location == "searchHomeGeocode") {
                addJavascript("javascript:searchHomeGeocode(${JSONObject.quote(searchText)})")
            } else {
                // The location is inserted unquoted, so it must already be a valid JavaScript
                // argument expression.
                addJavascript("javascript:searchLocation($location)")
                searchName = ""
            }
        } else if (location == null && searchText != null) {
            addJavascript("javascript:searchAddress(${JSONObject.quote(searchText)})")
        } else if (location != null && searchText == null) {
            addJavascript("javascript:signSearchEntity($location)")
        }
    }

    /**
     * Builds the question list for an entity clicked on the map. english is true when the call
     * comes from clickHistoryEntity and false when it comes from clickEntity.
     */
    @SuppressLint("SetTextI18n")
    fun showHistoryListDialog(dataString: String, english: Boolean) {
        // This local binding shadows the fragment's binding. Within this method, binding means the
        // dialog layout.
        val binding = MapListLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        binding.buttonContainer.visibility = View.GONE
        binding.listView.visibility = View.VISIBLE
        var sign = getString(R.string.begin)
        if (mYear < 0) sign = getString(R.string.end)
        val dataList = mutableListOf<HistoryInputBean>()
        var entity = ""
        // The data is split on commas. The first part is the entity, and a second part adds two
        // more items. For example, "A,B" gives 7 items and "A" gives 5.
        if (english) {
            val parts = dataString.split(",")
            entity = parts[0]
            // For example, mYear -221 gives the R.string.end text followed by "221".
            val signYear = "$sign${abs(mYear)}"
            dataList.add(
                HistoryInputBean(
                    getString(R.string.event_desc),
                    getString(R.string.event_desc_input, entity, signYear, signYear, signYear),
                    type = 4,
                    questionChatTitle = entity
                )
            )
            dataList.add(
                HistoryInputBean(
                    getString(R.string.event_history),
                    getString(
                        R.string.event_history_input,
                        sign,
                        abs(mYear).toString(),
                        entity,
                        entity
                    ),
                    type = 3,
                    questionChatTitle = entity + getString(R.string.event_history_text)
                )
            )
            dataList.add(
                HistoryInputBean(
                    getString(R.string.event_tag),
                    getString(R.string.event_tag_input, sign, abs(mYear).toString(), entity),
                    type = 5,
                    questionChatTitle = entity + getString(R.string.event_tag_text)
                )
            )
            dataList.add(
                HistoryInputBean(
                    "$sign${abs(mYear)}${getString(R.string.event_impact)}$entity",
                    getString(R.string.event_impact_input, sign, abs(mYear).toString(), entity),
                    questionChatTitle = entity
                )
            )
            if (parts.size > 1) {
                val secondEntity = parts[1]
                dataList.add(
                    HistoryInputBean(
                        secondEntity + getString(R.string.event_did),
                        getString(
                            R.string.event_did_input,
                            sign,
                            abs(mYear).toString(),
                            entity,
                            secondEntity
                        ),
                        questionChatTitle = entity
                    )
                )
                // Type 8 is routed specially in the click handler below.
                dataList.add(
                    HistoryInputBean(
                        getString(R.string.event_conclusion),
                        getString(
                            R.string.event_conclusion_text,
                            entity,
                            secondEntity
                        ),
                        type = 8,
                        questionChatTitle = getString(R.string.event_conclusion)
                    )
                )
            }
            dataList.add(
                HistoryInputBean(
                    entity + getString(R.string.city_mapping),
                    getString(R.string.city_mapping_input, sign, abs(mYear).toString(), entity),
                    questionChatTitle = entity
                )
            )
        } else {
            // Only the text before the first space is kept, so "Rome Empire" becomes "Rome". All
            // five items use sign as their title.
            entity = dataString
            if (entity.contains(" ")) {
                entity = entity.split(" ")[0]
            }

            dataList.add(
                HistoryInputBean(
                    getString(R.string.tab_dynasty),
                    getString(R.string.tab_dynasty_text, sign, abs(mYear).toString(), entity),
                    questionChatTitle = sign
                )
            )
            dataList.add(
                HistoryInputBean(
                    getString(R.string.expand_event),
                    getString(R.string.expand_event_input, sign, abs(mYear).toString(), entity),
                    questionChatTitle = sign
                )
            )
            dataList.add(
                HistoryInputBean(
                    getString(R.string.city_guide),
                    getString(R.string.city_guide_input, sign, abs(mYear).toString(), entity),
                    questionChatTitle = sign
                )
            )
            dataList.add(
                HistoryInputBean(
                    getString(R.string.city_landscape),
                    getString(R.string.city_landscape_input, sign, abs(mYear).toString(), entity),
                    questionChatTitle = sign
                )
            )
            dataList.add(
                HistoryInputBean(
                    getString(R.string.city_play),
                    getString(R.string.city_play_input, sign, abs(mYear).toString(), entity),
                    questionChatTitle = sign
                )
            )
        }
        binding.sixthButton.text = getString(R.string.wiki_entity, entity)
        // Opens as a bottom sheet, with room for the navigation bar when the device has one.
        val dialog = CommonDialog.build(requireContext()) {
            setCustomView(binding.root)

            setGravity(CommonDialog.Gravity.GRAVITY_BOTTOM)
            bottomConfig.apply {
                isConsiderNavigationBar =
                    NavigationBarUtils.hasNavigationBar()
            }
        }
        binding.run {

            val mAdapter = CaseAdapter(context, dataList)
            listView.adapter = mAdapter
            // Items with a type below 3 open MessageActivity with the TRAVEL chat type and the
            // item's inputText. All others open HistoryToolActivity. Type 8 is sent as
            // QuestionType 4 with the entity as HistoryVer. Every other type keeps its own number
            // and uses sign, abs(mYear) and a literal 年 as HistoryVer, for example sign plus
            // "1200年" for mYear 1200.
            listView.setOnItemClickListener { parent, view, position, id ->
                val data = dataList[position]
                if (data.type < 3) {
                    val map = mapOf(
                        "QuestionChatType" to QuestionChatType.TRAVEL.value,
                        "chart_load_type" to data.inputText
                    )
                    FragmentRouter.navigateWithMap("/app/MessageActivity", map)
                } else {
                    val map = mutableMapOf<String, Any>()
                    if (data.type == 8) {
                        map["QuestionType"] = 4
                        map["HistoryVer"] = entity
                    } else {
                        map["QuestionType"] = data.type
                        map["HistoryVer"] = "$sign${abs(mYear)}年"
                    }
                    map["questionText"] = data.inputText
                    map["chart_load_title"] = data.questionChatTitle
                    FragmentRouter.navigateWithMap("/app/HistoryToolActivity", map)
                }
                dialog.dismiss()
            }

        }

        // Shown only after the adapter and click handler are in place.
        dialog.show()
    }

    /**
     * Expects JSON with a "yearText" string and a "dataNation" array. Malformed JSON or a missing
     * key throws JSONException before nationList is touched.
     */
    fun updateHistoryNation(data: String) {
        var sign = getString(R.string.begin)
        if (mYear < 0) sign = getString(R.string.end)
        val json = JSONObject(data)
        val yearText = json.getString("yearText")
        val dataArrayNation = json.getJSONArray("dataNation")
        nationList.clear()
        for (i in 0 until dataArrayNation.length()) {
            val nation = dataArrayNation.getString(i)
            nationList.add(nation)
        }
        // The label combines the sign, the year's magnitude and the page's yearText.
        binding.textView.text = getString(
            R.string.event_map_time,
            sign,
            abs(mYear).toString(),
            yearText
        )

    }

    /**
     * WebView calls these methods on its own background thread, not the main thread. For that
     * reason, UI work is posted to the main executor, and calls that arrive after the fragment has
     * been collected do nothing.
     */
    class AndroidInterface(historyMapFragment: HistoryMapFragment) {

        private val fragmentRef = WeakReference<HistoryMapFragment>(historyMapFragment)

        @JavascriptInterface
        fun getYear(year: String) {
        }

        @JavascriptInterface
        fun getCoordinates(year: String) {
        }

        /**
         * A null or empty name is dropped before posting. Otherwise the dialog opens in
         * non-english mode, which uses the text before the first space.
         */
        @JavascriptInterface
        fun clickEntity(entityName: String?) {
            Logger.logDebug("=clickEntity==", entityName)
            if (entityName == null || entityName.length == 0) {
                return
            }
            AppExecutors.getMainExecutor()?.execute(object : Runnable {
                override fun run() {
                    if (fragmentRef.get() != null) {
                        fragmentRef.get()!!.showHistoryListDialog(entityName, false)
                    }
                }
            })
        }

        /**
         * Does the same checks as clickEntity, but inside the posted runnable, then opens the
         * dialog in english mode.
         */
        @JavascriptInterface
        fun clickHistoryEntity(entityName: String?) {
            Logger.logDebug("==clickHistoryEntity=", entityName)
            AppExecutors.getMainExecutor()?.execute(object : Runnable {
                override fun run() {
                    if (entityName == null || entityName.length == 0) {
                        return
                    }
                    if (fragmentRef.get() != null) {
                        fragmentRef.get()!!.showHistoryListDialog(entityName, true)
                    }
                }
            })
        }

        /**
         * Only null is dropped here. The string is passed to updateHistoryNation on the main
         * executor.
         */
        @JavascriptInterface
        fun getHistoryNation(dataString: String?) {
            Logger.logDebug("==getHistoryNation=", dataString)
            if (dataString == null) {
                return
            }
            AppExecutors.getMainExecutor()?.execute(object : Runnable {
                override fun run() {
                    if (fragmentRef.get() != null) {
                        fragmentRef.get()!!.updateHistoryNation(dataString)
                    }
                }
            })
        }

        /**
         * Empty text shows the searchNull toast, with a null message if the fragment is gone.
         */
        @JavascriptInterface
        fun getSearch(text: String?) {
            if (text == null || text.length == 0) {
                //不能为空
                AppExecutors.getMainExecutor()?.execute(object : Runnable {
                    override fun run() {
                        ToastUtils.showShort(
                            if (fragmentRef
                                    .get() != null
                            ) fragmentRef.get()!!.getString(R.string.searchNull) else null
                        )
                    }
                })
                return
            }
            // Forwards the non-empty text to the registry with this fragment as the first argument
            // and null as the third. The fragment reference is null if the fragment has been
            // collected.
            AppExecutors.getMainExecutor()?.execute { CallbackRegistry.getInstance().notifyOthers(fragmentRef.get(), text, null) }
        }
    }


}
