/*
 * Hosts a map page in a WebView and acts as the native half of a two-way bridge with it. Buttons,
 * search results and activity results become JavaScript calls sent through addJavascript, and the
 * page calls back into AndroidInterface, whose methods post onto the main executor to update
 * fields or open bottom dialogs. mapType picks one of three layouts in loadMap: history (2),
 * biology (1) or earth (anything else). State shared across these paths covers the route
 * endpoints, the modern/fossil flag isLiving, the taxonomy tree behind the filter dialog and the
 * selected year. initView must create the WebView before any script can run, and the
 * CallbackRegistry registration made in initData is undone in onDestroyView.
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
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.SeekBar
import cn.meldator.onelion.adapt.CaseAdapter
import cn.meldator.onelion.adapt.SelectPlAdapter
import cn.meldator.onelion.base.BaseFragment
import cn.meldator.onelion.bean.BreakdownInfo
import cn.meldator.onelion.bean.HistoryInputBean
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
import com.effective.android.panel.utils.hideSoftInput
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import res.DimenIds
import res.StringResources
import app.chat.ChatApi
import app.ui.AppPrefs
import app.ui.AppInfoUtils
import app.ui.CallbackRegistry
import app.ui.ClickUtils
import app.ui.DialogHelper
import app.ui.Logger
import app.ui.NavigationBarUtils
import app.ui.ToCallBackListener
import router.FragmentRouter
import executor.AppExecutors
import app.ui.ScreenUtils
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.Locale

/**
 * Reached through the ARouter path below. As a ToCallBackListener it receives search results from
 * other screens in onToCallBack, and it keeps all of its mode state in mutable fields that both
 * the click handlers and the JavaScript bridge read and write.
 */
@Route(path = "/app/WebMapFragment")
class MapWebFragment : BaseFragment<MapWebLayoutBinding, AppViewModel>(), ToCallBackListener {

    /**
     * Created in initView and only destroyed in onDestroy; while it is null, addJavascript logs
     * and drops every script.
     */
    private var myWebView: CustomWebView? = null
    /**
     * The bridge object exposed to the page as "Android"; it holds the fragment only weakly, so
     * dropping this field in onDestroy leaves nothing keeping the fragment alive from the page
     * side.
     */
    private var webInterface: AndroidInterface? = null
    /**
     * Loading dialog driven only by AndroidInterface.getSummarySearch, which dismisses the current
     * one before it stores a new one; the other dialogs in this class are kept in locals.
     */
    private var mCommonDialog: CommonDialog? = null
    /**
     * Set to true when onToCallBack sends a general searchLocation call;
     * AndroidInterface.getSearch reads it to decide whether the page's next reply is forwarded or
     * answered with a toast, and then clears it.
     */
    private var isTagEarth = false
    /**
     * Decides where the next location search result goes in onToCallBack: 1 fills the route start,
     * 2 fills the route end, and any other value sends a general searchLocation call.
     */
    private var searchType =0
    /**
     * First argument of planningMapSearch; the driving, bicycling and walking buttons set it to 2,
     * 3 and 4.
     */
    private var planType =2

    /**
     * Route endpoints are kept as strings and go into the planningMapSearch call quoted. An
     * empty start longitude means the next map tap fills the start point.
     */
    private var startLong = ""
    private var startLat = ""
    private var endLong = ""
    private var endLat = ""
    /**
     * Public so AndroidInterface.clickEntity can choose a dialog by mode; the click handlers treat
     * null the same way as any value other than 1 or 2.
     */
    var mapType: Int ? =0//0-地球;1-生物;2-历史

    private var searchName=""
    /**
     * Filled only by updateHistoryNation from the page's dataNation array, and replaced as a whole
     * on every update.
     */
    private val nationList = mutableListOf<String>()
    /**
     * Root level of the taxonomy tree behind the filter dialog; deeper levels are grafted onto its
     * nodes by setBiologyKey, and biologyChange empties it because modern and fossil trees are
     * matched on different fields.
     */
    private var mBreakdownAllList: MutableList<BreakdownInfo> = arrayListOf()
    /**
     * Node whose children the filter dialog is currently showing; null means the root level.
     * setFilterData uses it as the parent of newly loaded levels, and the dialog's back button
     * moves it one level up.
     */
    private var mBreakdownInfo:BreakdownInfo?=null
    /**
     * Rows shown by showFilterDialog; showFilterDialog returns at once while this list is empty.
     */
    private var mBreakdownList: MutableList<BreakdownInfo> = arrayListOf()
    /**
     * True for modern biology, false for fossils. It selects the node identity (_resolved.key or
     * oid), the depth limit and which JavaScript functions the filter and list handlers call.
     */
    private var isLiving = true
    /**
     * Year sent to updateYear and shown in the year label; every place that writes it turns 0 into
     * 1, so a year of 0 never reaches the page.
     */
    private var mYear=1
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MapWebLayoutBinding {
        return MapWebLayoutBinding.inflate(inflater,container,false)
    }
    /**
     * add JavaScript
     */
    private fun addJavascript(javascript: String) {
        // Each script this fragment sends to the page goes through this method; the result passed
        // back by evaluateJavascript is only logged.
        Logger.logDebug("==addJavascript==", javascript)

        // 确保WebView存在且有效
        if (myWebView == null || !isAdded || isDetached) {
            Logger.logError("==addJavascript==", "WebView is null or fragment is not attached")
            return
        }

        try {
            // Posting to the main executor lets callers on the bridge's background threads use
            // this method, since WebView methods have to be called on the UI thread; if
            // getMainExecutor returns null the script is silently not sent.
            AppExecutors.getMainExecutor()?.execute {
                try {
                    myWebView?.evaluateJavascript(javascript) { result ->
                        Logger.logDebug("==javascript result==", result ?: "null")
                    }
                } catch (ex: Exception) {
                    Logger.logError("==evaluateJavascript error==", ex.toString())
                }
            }
        } catch (ex: Exception) {
            Logger.logError("==addJavascript error==", ex.toString())
        }
    }

    /**
     * Switches between modern and fossil biology. Calling it with the mode already active does
     * nothing; otherwise it drops the loaded tree, because a tree built for one mode cannot be
     * searched by the other mode's key. It then relabels the header and the "more" list and tells
     * the page which data set to show.
     */
    private fun biologyChange(isModern: Boolean) {
        if (isLiving==isModern)return
        mBreakdownList.clear()
        mBreakdownAllList.clear()
        mBreakdownInfo=null
        isLiving=isModern
        if (isModern){
            binding.mapTitleTx.setText(getString(StringResources.v))
            binding.mapInfoTx.setText(getString(StringResources.e1))
            // Every assignment to moreMapList.adapter in this class sets a CaseAdapter, so the
            // cast holds once any adapter exists. Four titles in modern mode line up with
            // positions 0 to 3 of the biology click handler in loadMap, while fossil mode gets
            // three, which leaves position 3 out of reach.
            if (binding.moreMapList.adapter!=null){
                var titles=arrayOf(getString(StringResources.g2)
                    ,getString(StringResources.G2)
                    ,getString(StringResources.Y1)
                    ,getString(StringResources.f2)
                )
                (binding.moreMapList.adapter as CaseAdapter).updateTitles(titles)
            }
            addJavascript("changeBiology(1)")
        }else{
            binding.mapTitleTx.setText(getString(StringResources.G1))
            binding.mapInfoTx.setText(getString(StringResources.F1))
            if (binding.moreMapList.adapter!=null){
                var titles=arrayOf(getString(StringResources.D2)
                    ,getString(StringResources.K1)
                    ,getString(StringResources.Q1)
                )
                (binding.moreMapList.adapter as CaseAdapter).updateTitles(titles)
            }
            addJavascript("showPaleobio(1)")
        }
    }

    /**
     * Depth-first search used by the filter dialog's back button. When it finds the node matching
     * info, it makes that node's parent the open node and the parent's children (or the root list
     * when there is no parent) the visible rows. Example: tree A to B to C with B open, so
     * findBiologyKey(all, B) matches B under parent A and shows A.children with A open. The return
     * exits only the current recursive call, so outer levels keep scanning, and a later match
     * would overwrite the result; with no match the state is left unchanged.
     */
    private fun findBiologyKey(list:List<BreakdownInfo>,info: BreakdownInfo, parent: BreakdownInfo? = null){
        Logger.logDebug("==FIND==","===last=000=${parent}")
        list.forEach {
            if (isLiving){
                if (it._resolved.key==info._resolved.key){
                    Logger.logDebug("==last==2","${parent}===last=000=")
                    mBreakdownInfo=parent
                    if (parent==null){
                        mBreakdownList.clear()
                        mBreakdownList.addAll(list)
                    }else{
                        mBreakdownList.clear()
                        mBreakdownList.addAll(parent!!.children)
                    }
                    return
                }
            }else{
                if (it.oid==info.oid){
                    mBreakdownInfo=parent
                    if (parent==null){
                        mBreakdownList.clear()
                        mBreakdownList.addAll(list)
                    }else{
                        mBreakdownList.clear()
                        mBreakdownList.addAll(parent!!.children)
                    }
                    return
                }
            }
            // Children stay null until setFilterData attaches a loaded level, so only nodes that
            // have been expanded are descended into.
            if (it.children!=null){
                findBiologyKey(it.children,info,it)
            }
        }
    }

    override fun initData() {
        //注册监听
        CallbackRegistry.getInstance().register(this)

    }

    override fun initListener() {
        super.initListener()
        ClickUtils.setThrottledClickListener(binding.moreMapBt,{
            binding.moreMapView.visibility=View.VISIBLE
        })
        ClickUtils.setThrottledClickListener(binding.moreMapView,{binding.moreMapView.visibility=View.GONE})
        // Does two jobs: in biology mode it switches to fossil data, and in any other mode it
        // opens the measuring panel. loadMap relabels the button to match.
        ClickUtils.setThrottledClickListener(binding.meauseMapBt,{
            if (mapType==null||mapType!=1){
                binding.measureView.visibility=View.VISIBLE
            }else{
                biologyChange(false)
            }
        })
        ClickUtils.setThrottledClickListener(binding.measureView,{binding.measureView.visibility=View.GONE})
        ClickUtils.setThrottledClickListener(binding.measureLineBt,{
            binding.measureView.visibility=View.GONE
            // The line and area buttons differ only in the argument, 0 for line and 1 for area;
            // both close the panel first.
            addJavascript("""javascript:measureMap(0)""")
        })
        ClickUtils.setThrottledClickListener(binding.measureAreaBt,{
            binding.measureView.visibility=View.GONE
            addJavascript("""javascript:measureMap(1)""")
        })
        ClickUtils.setThrottledClickListener(binding.homeMapBt,{
            addJavascript("""javascript:goMapHome()""")
        })
        ClickUtils.setThrottledClickListener(binding.trMapBt,{
            // The selected state is flipped locally together with each changeTerrain call; nothing
            // reads the page's terrain state back, so the two stay in step only while every toggle
            // goes through this handler. The load button below works the same way.
            binding.trMapBt.isSelected=!binding.trMapBt.isSelected
            addJavascript("""javascript:changeTerrain()""")
        })
        ClickUtils.setThrottledClickListener(binding.imgMapBt,{
            // vipDate is compared with the current time in seconds, so the imagery switch is
            // blocked only for a logged-in user whose date has passed (a vipDate of 0 always
            // blocks). A logged-out user goes straight to changeImager.
            if (AppPrefs.isLoggedIn() &&AppPrefs.getUserInfo().vipDate < System.currentTimeMillis()/1000){
                showVip(getString(StringResources.Y), getString(StringResources.Z))
            }else{
                addJavascript("""javascript:changeImager()""")
            }
        })
        ClickUtils.setThrottledClickListener(binding.loadgMapBt,{
            binding.loadgMapBt.isSelected=!binding.loadgMapBt.isSelected
            addJavascript("""javascript:changeImagerLoad()""")
        })

        // Search routing by mode: biology opens BiologySearchActivity with request code 1001 and
        // the current isLiving, history opens HistorySearchActivity with code 1002 and the
        // selected year, and any other mode opens SearchMapActivity with searchType reset to 0, so
        // its result comes back through onToCallBack as a general location search.
        ClickUtils.setThrottledClickListener(binding.searchMapBt,{
            if (mapType==null||mapType!=1){
                if (mapType==null||mapType!=2){
                    searchType=0
                    FragmentRouter.navigateTo("/app/SearchMapActivity")
                }else{
                    FragmentRouter.navigateForResult(
                        this,
                        "/app/HistorySearchActivity",
                        "selectedYear", mYear,
                        1002
                    )
                }
            }else{
                FragmentRouter.navigateForResult(
                    this,
                    "/app/BiologySearchActivity",
                    "isModernBiology", isLiving,
                    1001
                )
            }
        })

        // In biology mode the planning button switches to modern data, matching the measure
        // button's fossil switch. Otherwise it opens the route panel with both endpoints cleared
        // on the native side, and resetExDataSource clears the page's extra data before
        // planningMap starts point picking.
        ClickUtils.setThrottledClickListener(binding.planningMapBt,{
            if (mapType==null||mapType!=1){
                binding.mapToolView.visibility=View.GONE
                binding.planningView.visibility=View.VISIBLE
                startLat=""
                startLong=""
                endLat=""
                endLong=""
                binding.planningStartTx.text=""
                binding.planningEndTx.text=""
                addJavascript("""javascript:resetExDataSource()""")
                addJavascript("""javascript:planningMap()""")
            }else{
                biologyChange(true)
            }
        })
        // Leaves route planning with the same reset as on entry, so a later planning session
        // starts with no endpoints and getPlanningPoint fills the start first.
        ClickUtils.setThrottledClickListener(binding.exitPlanBt,{
            binding.mapToolView.visibility=View.VISIBLE
            binding.planningView.visibility=View.GONE
            startLat=""
            startLong=""
            endLat=""
            endLong=""
            binding.planningStartTx.text=""
            binding.planningEndTx.text=""
            addJavascript("""javascript:resetExDataSource()""")
        })
        // The three travel-mode buttons act as a radio group: each one sets planType and selects
        // only itself.
        ClickUtils.setThrottledClickListener(binding.walkingPlanBt,{
            planType=4
            binding.drivingPlanBt.isSelected=false
            binding.bicyclingPlanBt.isSelected=false
            binding.walkingPlanBt.isSelected=true
        })
        ClickUtils.setThrottledClickListener(binding.bicyclingPlanBt,{
            planType=3
            binding.drivingPlanBt.isSelected=false
            binding.bicyclingPlanBt.isSelected=true
            binding.walkingPlanBt.isSelected=false
        })
        // Matches the initial planType of 2.
        binding.drivingPlanBt.isSelected=true
        ClickUtils.setThrottledClickListener(binding.drivingPlanBt,{
            planType=2
            binding.drivingPlanBt.isSelected=true
            binding.bicyclingPlanBt.isSelected=false
            binding.walkingPlanBt.isSelected=false
        })
        ClickUtils.setThrottledClickListener(binding.startPlanBt,{
            // Empty endpoints go as empty strings, for example planningMapSearch(2,"","","","").
            addJavascript("""javascript:planningMapSearch($planType,"$startLong","$startLat","$endLong","$endLat")""")
        })
        // Setting searchType before leaving makes the search result that comes back through
        // onToCallBack fill the start point; the end field below does the same with 2.
        ClickUtils.setThrottledClickListener(binding.planningStartTx,{
            searchType=1
            FragmentRouter.navigateWithArg(
                "/app/SearchMapActivity",
                "chart_load_type", 1
            )
        })
        ClickUtils.setThrottledClickListener(binding.planningEndTx,{
            searchType=2
            FragmentRouter.navigateWithArg(
                "/app/SearchMapActivity",
                "chart_load_type", 2
            )
        })
        // Only the end of a drag counts; intermediate progress changes are ignored, so updateYear
        // is sent once per drag.
        binding.yearSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seek: SeekBar?) {

            }

            override fun onStopTrackingTouch(seek: SeekBar?) {
                // Progress is offset by 3000. Example: progress 2500 gives year -500, shown as the
                // m1 text, then 500, then N1. Progress 3000 shows 0 in the label while mYear and
                // updateYear get 1.
                var year=seek!!.progress-3000
                var str=""
                if (year<0){
                    str="${getString(StringResources.m1)}${Math.abs(year)}${getString(StringResources.N1)}"
                }else{
                    str="${getString(StringResources.l1)}${year}${getString(StringResources.N1)}"
                }
                binding.yearTx.text=str
                mYear=year
                if (mYear==0)mYear=1
                addJavascript("javascript:updateYear($mYear)")
            }

        })
        ClickUtils.setThrottledClickListener(binding.planChangeBt, {
            // Swapping needs both endpoints; with either one missing the tap is ignored. The page
            // is not told: the swapped order takes effect at the next planningMapSearch.
            if (startLong.isEmpty()||endLong.isEmpty()) return@setThrottledClickListener
            val startText = binding.planningStartTx.text.toString()
            val endText = binding.planningEndTx.text.toString()
            // Temporaries keep the old values so the start and end fields can be exchanged without
            // one overwriting the other.
            val oldStartLong = startLong
            val oldStartLat = startLat
            val oldEndLong = endLong
            val oldEndLat = endLat
            binding.planningStartTx.text=endText
            startLong=oldEndLong
            startLat=oldEndLat
            binding.planningEndTx.text=startText
            endLong=oldStartLong
            endLat=oldStartLat
        })
    }

    override fun initViewModel() {

    }

    override fun initView() {
        super.initView()

        // The bridge object is created first, so the page can call it from its very first load.
        webInterface=AndroidInterface(this)
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        myWebView = CustomWebView(requireContext())
        myWebView!!.layoutParams = lp
        binding.webLayout.addView(myWebView)
        // The interface is registered before loadUrl because an object added to a WebView only
        // becomes visible to pages loaded after the call.
        myWebView?.addJavascriptInterface(webInterface!!, "Android")
        // 使用asset文件夹下的index.html
        myWebView?.loadUrl("file:///android_asset/mapjs/index.html")
        
        //WebView内核版本低于128时关闭贴地
        if (AppInfoUtils.getChromeMajorVersion(myWebView!!) < 128) {
            AppExecutors.postDelayed({
                addJavascript("""javascript:hideClampToGround()""")
            }, 2000);
        }

        if ( Locale.getDefault().getLanguage().equals("zh")){
            AppExecutors.postDelayed({
                addJavascript("""javascript:setLanguage(1)""")
            }, 2000);
        }
        binding.meauseMapBt.visibility=View.VISIBLE
        var strings= arrayOf(getString(StringResources.y)
            ,getString(StringResources.t0)
            ,getString(StringResources.L)
            ,getString(StringResources.M0)
            ,getString(StringResources.w)
        )
        // Default earth-mode "more" list: five titles that map to positions 0 to 4 of the handler
        // below. loadMap replaces this adapter and handler for other modes.
        binding.moreMapList.adapter= CaseAdapter(context,strings,2)
        binding.moreMapList.onItemClickListener=AdapterView.OnItemClickListener { parent, view, position, id ->
            when(position){
                0-> addJavascript("""javascript:openOldEarth()""")
                1-> addJavascript("""javascript:openOrogens()""")
                2-> addJavascript("""javascript:openPlate()""")
                3-> addJavascript("""javascript:addTravelData()""")
                4->addJavascript("""javascript:openStaff()""")
            }
            binding.moreMapView.visibility=View.GONE
        }
        // mapType 0 keeps the earth defaults built above. Any other value reloads the layout
        // through loadMap after 500 ms, and a null mapType passes the check but is skipped by let.
        if (mapType==null||mapType!=0){
            AppExecutors.postDelayed({
                mapType?.let { it1 -> loadMap(it1) }
            }, 500)
        }
        // Progress 3001 means year 1, which matches the initial mYear of 1 and the label built
        // below.
        binding.yearSeekBar.progress=3001
        var str="${getString(StringResources.l1)}${1}${getString(StringResources.N1)}"
        binding.yearTx.text=str
    }
    @SuppressLint("SetTextI18n")
    fun loadMap(type:Int){
        if (view==null){
            AppExecutors.postDelayed({ loadMap(type) }, 200L)
            return
        }
        mapType=type
        // Forces modern mode before the branches. In the biology branch, the biologyChange(false)
        // call therefore always runs and leaves isLiving false, so names below resolves to the
        // fossil list.
        isLiving=true
        val language = Locale.getDefault().getLanguage();
        // The history page is opened with a second argument of 2 for a zh locale and 1 otherwise;
        // the earth and biology branches both send historyMap(1,2).
        if (mapType!=null&&mapType==2){
            if (language.equals("zh")){
                addJavascript("""javascript:historyMap(0,2)""")
            }else{
                addJavascript("""javascript:historyMap(0,1)""")
            }
            binding.meauseMapBt.setText(getString(StringResources.l0))
            binding.planningMapBt.visibility=View.GONE
            binding.trMapBt.visibility=View.GONE
            binding.imgMapBt.visibility=View.GONE
            binding.yearView.visibility=View.VISIBLE
            binding.mapTitleTx.setText(getString(StringResources.J1))
            binding.mapInfoTx.visibility=if (language.equals("zh")) View.VISIBLE else View.GONE
            binding.filterView.visibility=View.GONE
            binding.mapToolView.visibility=View.VISIBLE
            binding.planningView.visibility=View.GONE
            binding.measureView.visibility=View.GONE
            binding.yearSearchView.visibility=View.VISIBLE
            // Moves the seek bar to the stored year using the same 3000 offset, for example mYear
            // -221 gives progress 2779.
            binding.yearSeekBar.progress=mYear+3000
            var str=if (mYear<0){
                "${getString(StringResources.m1)}${Math.abs(mYear)}${getString(StringResources.N1)}"
            }else{
                "${getString(StringResources.l1)}${mYear}${getString(StringResources.N1)}"
            }
            binding.yearTx.text=str
            var titles= arrayOf(getString(StringResources.b2)
                ,getString(StringResources.j1)
                ,getString(StringResources.v1)
            )
            binding.moreMapList.adapter= CaseAdapter(context,titles,2)
            // History "more" list: position 0 runs a page script, position 1 opens TodayActivity,
            // and any other position opens NoScholarActivity.
            binding.moreMapList.onItemClickListener=AdapterView.OnItemClickListener { parent, view, position, id ->
                when(position){
                    0->{
                        addJavascript("""javascript:openChinaHistory()""")
                    }
                    1->{
                        FragmentRouter.navigateTo("/app/TodayActivity")
                    }
                    else->{
                        FragmentRouter.navigateTo("/app/NoScholarActivity")
                    }
                }
                binding.moreMapView.visibility=View.GONE
            }
            binding.yearEdit.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val edittext = binding.yearEdit
                    val input=edittext.text.toString()
                    // Accepts an optional minus followed by digits, within Int range. Any other
                    // input, or the year already shown, leaves the year unchanged but still
                    // consumes the search action.
                    val patternMove = Regex("^-?\\d+\$")
                    // Example: "-0" passes, parses to 0 and becomes 1. "+5" fails the regex, and
                    // "99999999999" fails toIntOrNull. Entering the year that is already set
                    // leaves the field text in place.
                    var text=if (patternMove.matches(input)&&input.toIntOrNull()!=null) input else null
                    if (text==null) text=""
                    if (text!=""&&text!=mYear.toString()){
                        mYear=text.toInt()
                        if (mYear==0)mYear=1
                        edittext.setText("")
                        addJavascript("""javascript:updateYear($mYear)""")
                        hideSoftInput()
                    }
                    return@setOnEditorActionListener true
                }
                // Actions other than search fall through to the default handling by returning
                // false.
                false
            }

            ClickUtils.setThrottledClickListener(binding.searchTextBt,{
                var edittext =  binding.yearEdit
                // Applies the same parsing and the same unchanged-year rule as the keyboard search
                // action above.
                var text=edittext.text.toString().takeIf { Regex("^-?\\d+\$").matches(it)&&it.toIntOrNull()!=null } ?: ""
                if (text!=""&&text!=mYear.toString()){
                    mYear=text.toInt()
                    if (mYear==0)mYear=1
                    edittext.setText("")
                    addJavascript("""javascript:updateYear($mYear)""")
                    hideSoftInput()
                }
            })
        }else if (mapType!=null&&mapType!=1){
            // Earth layout: measuring, route planning, terrain and imagery controls are shown, and
            // the year and filter views are hidden.
            addJavascript("""javascript:historyMap(1,2)""")
            binding.meauseMapBt.setText(getString(StringResources.l0))
            binding.planningMapBt.setText(getString(StringResources.x0))
            binding.planningMapBt.visibility=View.VISIBLE
            binding.trMapBt.visibility=View.VISIBLE
            binding.imgMapBt.visibility=View.VISIBLE
            binding.yearView.visibility=View.GONE
            binding.mapInfoTx.visibility=View.GONE
            binding.mapTitleTx.setText(getString(StringResources.k1))
            binding.filterView.visibility=View.GONE
            binding.yearSearchView.visibility=View.GONE
            var strings= arrayOf(
                getString(StringResources.D2)
                ,getString(StringResources.E2)
                ,getString(StringResources.I1)
                ,getString(StringResources.W1)
                ,getString(StringResources.z2)
            )
            binding.moreMapList.adapter= CaseAdapter(context,strings,2)
            // Same five positions and scripts as the default list built in initView.
            binding.moreMapList.onItemClickListener=AdapterView.OnItemClickListener { parent, view, position, id ->
                when(position){
                    0->addJavascript("""javascript:openOldEarth()""")
                    1->addJavascript("""javascript:openOrogens()""")
                    2->addJavascript("""javascript:openPlate()""")
                    3->addJavascript("""javascript:addTravelData()""")
                    4->addJavascript("""javascript:openStaff()""")
                }
                binding.moreMapView.visibility=View.GONE
            }
        }else{
            addJavascript("""javascript:historyMap(1,2)""")
            // Biology layout: only the filter and tool views are shown, and the measure and
            // planning buttons are relabelled to serve as the fossil and modern switches.
            binding.filterView.visibility=View.VISIBLE
            binding.mapToolView.visibility=View.VISIBLE
            binding.planningMapBt.visibility=View.VISIBLE
            binding.planningView.visibility=View.GONE
            binding.measureView.visibility=View.GONE
            binding.yearSearchView.visibility=View.GONE
            // isLiving was just set to true, so this always performs the switch to fossil mode and
            // sends showPaleobio(1).
            biologyChange(false)
            binding.meauseMapBt.setText(getString(StringResources.s1))
            binding.planningMapBt.setText(getString(StringResources.k2))
            binding.trMapBt.visibility=View.GONE
            binding.imgMapBt.visibility=View.GONE
            binding.yearView.visibility=View.GONE
            binding.mapInfoTx.visibility=if (language.equals("zh")) View.VISIBLE else View.GONE
            val all = arrayOf(
                getString(StringResources.D2),
                getString(StringResources.K1),
                getString(StringResources.Q1)

            )
            val names = if (isLiving) {
                arrayOf(getString(StringResources.g2)
                    ,getString(StringResources.G2)
                    ,getString(StringResources.Y1)
                    ,getString(StringResources.f2)
                    ,
                )
            } else {
                all
            }
            binding.moreMapList.adapter= CaseAdapter(context,names,2)
            // The handler reads isLiving at click time, so after the mode buttons flip modes the
            // same handler sends the modern red-list searches or the fossil scripts. Position 3
            // always sends the EN search.
            binding.moreMapList.onItemClickListener=AdapterView.OnItemClickListener { parent, view, position, id ->
                when(position){
                    0->{
                        if (isLiving){
                            addJavascript("""javascript:searchBiologyRed("EX")""")
                        }else{
                            addJavascript("""javascript:openOldEarth(1)""")
                        }
                    }
                    1->{
                        if (isLiving){
                            addJavascript("""javascript:searchBiologyRed("EW")""")
                        }else{
                            addJavascript("""javascript:cambrianSearch()""")
                        }
                    }
                    2->{
                        if (isLiving){
                            addJavascript("""javascript:searchBiologyRed("CR")""")
                        }else{
                            addJavascript("""javascript:dinosaursSearch()""")
                        }
                    }
                    3->{
                        addJavascript("""javascript:searchBiologyRed("EN")""")
                    }
                    else->{}
                }
                binding.moreMapView.visibility=View.GONE
            }
            // Opens the taxonomy filter, which shows nothing until the page has delivered a root
            // level through setFilterData.
            ClickUtils.setThrottledClickListener(binding.filterView,{
                showFilterDialog()
            })
        }

    }
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles the results of the two searches started from searchMapBt: 1001 for biology and
        // 1002 for history.
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // tagId takes priority. When it is present the search uses the result's
            // isModernBiology, not the current isLiving, and the method returns even if the id
            // failed to parse, so biologyKey and varId are then ignored. Each id has to parse as
            // an Int; otherwise an error is logged and nothing is sent.
            1001 -> {
                // 生物搜索结果处理
                if (resultCode == Activity.RESULT_OK) {
                    val isModernBiology = data?.getBooleanExtra("isModernBiology", false) ?: false
                    val tagId = data?.getStringExtra("tagId")

                    if (!tagId.isNullOrEmpty()) {
                        // 安全的数字转换
                        try {
                            val numericTagId = tagId.toInt()
                            // 处理标签选择结果
                            val targetIsModern = isModernBiology
                            // Waits 300 ms and checks again that the fragment is still attached.
                            // Each script tests with typeof that the page function exists, so a
                            // missing function logs a console error instead of throwing in the
                            // page.
                            AppExecutors.postDelayed({
                                if (isAdded && !isDetached && myWebView != null) {
                                    if (targetIsModern) {
                                        // Modern biology tag search
                                        var js = "javascript:if(typeof searchBiologyType === 'function') { " +
                                                "searchBiologyType(1, $numericTagId, undefined, undefined); " +
                                                "} else { " +
                                                "console.error('searchBiologyType function not found'); " +
                                                "}"
                                        addJavascript(js)
                                    } else {
                                        // Fossil biology tag search
                                        var js = "javascript:if(typeof dinosaursSearch === 'function') { " +
                                                "dinosaursSearch($numericTagId); " +
                                                "} else { " +
                                                "console.error('dinosaursSearch function not found'); " +
                                                "}"
                                        addJavascript(js)
                                    }
                                }
                            }, 300)
                        } catch (e: NumberFormatException) {
                            Logger.logError("==onActivityResult error==", "Invalid tagId: $tagId")
                        } catch (e: Exception) {
                            Logger.logError("==onActivityResult error==", e.toString())
                        }
                        return
                    }

                    // 如果没有tagId，检查其他结果类型
                    if (isModernBiology) {
                        // 现代生物分析结果
                        val biologyKey = data?.getStringExtra("biologyKey")
                        if (!biologyKey.isNullOrEmpty()) {
                            try {
                                val numericKey = biologyKey.toInt()
                                AppExecutors.postDelayed({
                                    if (isAdded && !isDetached && myWebView != null) {
                                        // 在地图上搜索生物键
                                        var js = "javascript:if(typeof searchBiologyByTaxonKey === 'function') { " +
                                                "searchBiologyByTaxonKey($numericKey); " +
                                                "} else { " +
                                                "console.error('searchBiologyByTaxonKey function not found'); " +
                                                "}"
                                        addJavascript(js)
                                    }
                                }, 300)
                            } catch (e: NumberFormatException) {
                                Logger.logError("==onActivityResult error==", "Invalid biologyKey: $biologyKey")
                            } catch (e: Exception) {
                                Logger.logError("==onActivityResult error==", e.toString())
                            }
                        }
                    } else {
                        // 古生物分析结果
                        val varId = data?.getStringExtra("varId")
                        if (!varId.isNullOrEmpty()) {
                            try {
                                val numericVarId = varId.toInt()
                                AppExecutors.postDelayed({
                                    if (isAdded && !isDetached && myWebView != null) {
                                        // 在地图上搜索古生物
                                        var js = "javascript:if(typeof dinosaursSearch === 'function') { " +
                                                "dinosaursSearch($numericVarId); " +
                                                "} else { " +
                                                "console.error('dinosaursSearch function not found'); " +
                                                "}"
                                        addJavascript(js)
                                    }
                                }, 300)
                            } catch (e: NumberFormatException) {
                                Logger.logError("==onActivityResult error==", "Invalid varId: $varId")
                            } catch (e: Exception) {
                                Logger.logError("==onActivityResult error==", e.toString())
                            }
                        }
                    }
                }
            }
            // A tagId is preferred over a free-text result, and both are shown through the J0
            // format string; with neither extra, or a cancelled result, nothing happens.
            1002 -> {
                // History search result
                if (resultCode == Activity.RESULT_OK) {
                    val tagId = data?.getStringExtra("historyTagId")
                    val result = data?.getStringExtra("historySearchResult")

                    if (!tagId.isNullOrEmpty()) {
                        val message = getString(StringResources.J0, tagId)
                        showShort(message)
                    } else if (!result.isNullOrEmpty()) {
                        val message = getString(StringResources.J0, result)
                        showShort(message)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // super runs first, then the WebView is destroyed and the bridge reference dropped.
        // Scripts already posted find a destroyed WebView rather than a null one.
        super.onDestroy()
        myWebView?.destroy()
        webInterface=null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops search results from reaching a fragment without a view; registration happens again
        // in initData.
        CallbackRegistry.getInstance().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Hiding the WebView while paused and showing it on resume are the only lifecycle steps
        // the page gets; no pause or resume script is sent.
        myWebView?.visibility = View.GONE
    }
    override fun onResume() {
        super.onResume()
        myWebView?.visibility = View.VISIBLE
    }

    /**
     * Acts only while MainActivity.selectPos is 0. The key and data combination picks the action:
     * key "searchHomeGeocode" with data geocodes the text, any other key with data is a
     * "longitude,latitude" pair, data alone searches an address, and a key alone marks an entity.
     * With both null nothing happens. JSONObject.quote turns data into a valid JavaScript string
     * literal, for example a"b becomes "a\"b".
     */
    override fun onToCallBack(key: String?, data: String?) {
        if (MainActivity.selectPos==0){
            if (key!=null&&data!=null){
                if(key=="searchHomeGeocode"){
                    addJavascript("javascript:searchHomeGeocode(${JSONObject.quote(data)})")
                }else{
                    // Example: key "116.4,39.9" gives a longitude of 116.4 and a latitude of 39.9.
                    // For a general search the key is inserted unquoted, so the page receives
                    // searchLocation(116.4,39.9) with two numeric arguments.
                    val strings = key.split(",").toTypedArray()
                    if (searchType==1){
                        startLong=strings[0]
                        startLat = strings[1]
                        binding.planningStartTx.setText(data)
                    }else if (searchType==2){
                        endLong=strings[0]
                        endLat = strings[1]
                        binding.planningEndTx.setText(data)
                    }else{
                        // Flags the page's next getSearch reply as belonging to this search, so it
                        // is not forwarded through the registry again.
                        isTagEarth=true
                        addJavascript("""javascript:searchLocation($key)""")
                        searchName=""
                    }
                }
            }else if (key==null&&data!=null){
                // A zh locale searches by address; other locales geocode the same text.
                if ( Locale.getDefault().getLanguage().equals("zh")) {
                    addJavascript("javascript:searchAddress(${JSONObject.quote(data)})")
                }else{
                    addJavascript("javascript:searchHomeGeocode(${JSONObject.quote(data)})")

                }
            }else if (key!=null&&data==null){
                // The key is inserted without quotes, so it has to be a valid JavaScript
                // expression such as a number.
                addJavascript("""javascript:signSearchEntity($key)""")
            }
        }


    }

    /**
     * Receives one level of the taxonomy from the page as a JSON array; an empty array is ignored.
     * With a node open, the rows are that node's children: they get the parent's levelType plus
     * one (parent 3 gives 4), are grafted into the tree and are shown in a new dialog. With no
     * node open, they become the root level with levelType 1, and no dialog opens until the filter
     * view is tapped.
     */
    fun setFilterData(data:String){
        val listType = object : TypeToken<List<BreakdownInfo?>?>() {}.type
        var mList= Gson().fromJson<List<BreakdownInfo>>(data, listType)
        if (mList.size==0)return
        Logger.logDebug("==last==",mList.joinToString())
        if (mBreakdownInfo!=null){
            mList.forEach {
                it.levelType=mBreakdownInfo!!.levelType+1
            }
            mBreakdownList.clear()
            mBreakdownList.addAll(mList)
            setBiologyKey(mBreakdownAllList,mBreakdownInfo!!,mList)
            showFilterDialog()
        }else{
            mList.forEach {
                it.levelType=1
            }
            mBreakdownList.clear()
            mBreakdownList.addAll(mList)
            mBreakdownAllList.clear()
            mBreakdownAllList.addAll(mList)
        }

    }

    /**
     * Depth-first search that attaches result as the children of the node matching info and marks
     * it expanded, matching on _resolved.key in modern mode and oid in fossil mode. As in
     * findBiologyKey, the return ends only the current recursion level; with no match the tree is
     * left unchanged.
     */
    private fun setBiologyKey(mList: List<BreakdownInfo>,info: BreakdownInfo,result: List<BreakdownInfo>) {
        mList.forEach {
            if (isLiving){
                if (it._resolved.key==info._resolved.key){
                    it.children=result
                    it.isExpanded=true
                    Logger.logDebug("==ADD==${it.children.size}","===last=0=${result.size}")
                    return
                }
            }else{
                if (it.oid==info.oid){
                    it.children=result
                    it.isExpanded=true
                    Logger.logDebug("==ADD==","===last=1=")
                    return
                }
            }

            if (it.children!=null){
                setBiologyKey(it.children,info,result)
            }
        }
    }

    /**
     * Bridge methods run on a WebView background thread, so each one that touches views or
     * fragment state posts to the main executor. Every access goes through the weak reference, and
     * once the fragment has been collected the calls do nothing.
     */
    class AndroidInterface(mapWebFragment:MapWebFragment) {
        private val fragmentRef: WeakReference<MapWebFragment> = WeakReference(mapWebFragment)


        /**
         * Cluster taps open showFilterItemDialog with the cluster's JSON list.
         */
        @JavascriptInterface
        fun clickClustSearch(msg: String?) {
            Logger.logDebug("==clickClustSearch=",msg)
            msg?.let {
                AppExecutors.getMainExecutor()?.execute { fragmentRef.get()?.showFilterItemDialog(it) }
            }

        }

        /**
         * A tapped entity opens a dialog chosen by the current mode: the history question list
         * (non-English form) for 2, the occurrence details for 1, and the place-question dialog
         * for anything else. Null or empty messages are ignored.
         */
        @JavascriptInterface
        fun clickEntity(msg: String?) {
            Logger.logDebug("=clickEntity==",msg)
            if (msg!=null&&msg.isNotEmpty()){
                if (fragmentRef.get()?.mapType!=null&&fragmentRef.get()?.mapType==2){
                    AppExecutors.getMainExecutor()?.execute { fragmentRef.get()?.showHistoryListDialog(msg,false) }
                }else if (fragmentRef.get()?.mapType!=null&&fragmentRef.get()?.mapType==1){
                    AppExecutors.getMainExecutor()?.execute { fragmentRef.get()?.showBiologyInfoDialog(msg) }
                }else{
                    AppExecutors.getMainExecutor()?.execute { fragmentRef.get()?.showEntityDialog(msg) }
                }
            }

        }

        @JavascriptInterface
        fun clickHistoryEntity(msg: String?) {
            // The English form of the history list, where the message is split on commas into the
            // entity and an optional second entity.
            Logger.logDebug("==clickHistoryEntity=",msg)
            AppExecutors.getMainExecutor()?.execute(Runnable {
                if (msg!=null&&msg.isNotEmpty()){
                    fragmentRef.get()?.showHistoryListDialog(msg,true)
                }
            })
        }

        @JavascriptInterface
        fun clickPrevalenceSearch(msg: String?) {
            Logger.logDebug("==clickPrevalenceSearch=",msg)
        }

        /**
         * The message is the occurrence JSON that showBiologyInfoDialog parses; empty messages are
         * dropped on the main thread.
         */
        @JavascriptInterface
        fun clickSummarySearch(msg: String?)  {
            Logger.logDebug("==clickSummarySearch=",msg)
            AppExecutors.getMainExecutor()?.execute(Runnable {
                Logger.logDebug("1==clickSummarySearch=",msg)
                if (msg!=null&&msg!!.length>0){
                    Logger.logDebug("2==clickSummarySearch=",msg)
                    fragmentRef.get()?.showBiologyInfoDialog(msg!!)
                }
            })
        }

        @JavascriptInterface
        fun getBiologyTypeSearch(msg: String?) {
            // Both this method and getPrevalenceSearch feed the page's taxonomy replies into
            // setFilterData, so the modern and fossil levels share one path.
            msg?.let {
                AppExecutors.getMainExecutor()?.execute { fragmentRef.get()?.setFilterData(it) }
            }
        }

        /**
         * 检索 返回
         */
        @JavascriptInterface
        fun getSearch(msg: String?) {
            // A non-empty reply is forwarded to the other registered listeners only when no
            // searchLocation call is pending. Otherwise, including an empty reply or a collected
            // fragment, the flag is cleared and the r0 toast is shown, so the reply to a general
            // search ends here.
            if (msg!=null&& msg.isNotEmpty()&& fragmentRef.get()?.isTagEarth == false) {
                CallbackRegistry.getInstance().notifyOthers(fragmentRef.get(), msg, null)
            } else {
                fragmentRef.get()?.isTagEarth = false
                AppExecutors.getCpuExecutor()?.execute(Runnable {
                    ToastUtils.showShort(fragmentRef.get()?.getString(StringResources.r0))
                })
            }
        }

        @JavascriptInterface
        fun getPrevalenceSearch(msg: String?) {
            msg?.let {
                AppExecutors.getMainExecutor()?.execute { fragmentRef.get()?.setFilterData(it) }
            }
            Logger.logDebug("==getPrevalenceSearch=",msg)
        }

        @JavascriptInterface
        @SuppressLint("SetTextI18n")
        fun getPlanningPoint(longitude: String, latitude: String) {
            // Each map tap during planning fills the start while startLong is empty and the end
            // after that; further taps keep replacing the end. The label uses the M format with
            // longitude and then latitude.
            AppExecutors.getMainExecutor()?.execute {
                if (fragmentRef.get()?.startLong?.isEmpty() == true) {
                    fragmentRef.get()?.binding?.planningStartTx?.text =
                        fragmentRef.get()?.getString(StringResources.M, longitude, latitude)
                    fragmentRef.get()?.startLong = longitude
                    fragmentRef.get()?.startLat = latitude
                } else {
                    fragmentRef.get()?.binding?.planningEndTx?.text =
                        fragmentRef.get()?.getString(StringResources.M, longitude, latitude)
                    fragmentRef.get()?.endLong = longitude
                    fragmentRef.get()?.endLat = latitude
                }
            }

        }

        @JavascriptInterface
        fun getPlanning(msg: String?) {
            // The page's message is not read; each call only shows the P toast.
            AppExecutors.getCpuExecutor()?.execute(Runnable {
                ToastUtils.showShort(fragmentRef.get()?.getString(StringResources.P))
            })
        }

        @JavascriptInterface
        fun getSummarySearch(msg: String?) {
            Logger.logDebug("=getSummarySearch==",msg)
            // Messages containing "{" or "loaded" close the loading dialog. Any other non-empty
            // message closes it and opens a new one, so at most one loading dialog is tracked in
            // mCommonDialog.
            if (msg!=null&&msg!!.isNotEmpty()){
                if (msg.contains("{")){
                    AppExecutors.getMainExecutor()?.execute(Runnable {
                        fragmentRef.get()?.mCommonDialog?.dismiss2()
                    })
                }else if (msg.contains("loaded")){
                    AppExecutors.getMainExecutor()?.execute(Runnable {
                        fragmentRef.get()?.mCommonDialog?.dismiss2()
                    })
                }else{
                    AppExecutors.getMainExecutor()?.execute(Runnable {
                        fragmentRef.get()?.mCommonDialog?.dismiss2()
                        fragmentRef.get()?.mCommonDialog = fragmentRef.get()?.let { DialogHelper.showWorkLoading(it.requireContext(), true) }
                    })
                }
            }

        }

        @JavascriptInterface
        fun getHistoryNation(dataString: String?) {
            Logger.logDebug("==getHistoryNation=",dataString)
            // The JSON goes on unchanged to updateHistoryNation on the main thread.
            dataString?.let {data->
                AppExecutors.getMainExecutor()?.execute(Runnable {
                    fragmentRef.get()?.updateHistoryNation(data)
                })
            }
        }

        @JavascriptInterface
        fun getCoordinates(year: String) {
        }

        @JavascriptInterface
        fun loadMap(){
        }
        @JavascriptInterface
        fun getYear(year: String) {
        }



    }

    @SuppressLint("SetTextI18n")
    fun showBiologyInfoDialog(dataString:String){
        val view = BiologyInfoLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        val mCommonDialog = CommonDialog.create(requireContext()) { builder ->
            builder.customView = view.root
            builder.gravity = CommonDialog.Gravity.GRAVITY_BOTTOM
            builder.layoutConfig.bottomOffset = NavigationBarUtils.getNavigationBarHeight()
        }
        val occurrence = Gson().fromJson(dataString, Occurrence::class.java)
        view.scientificName.text = occurrence.scientificName
        ClickUtils.setThrottledClickListener(view.scientificName,{
            DialogHelper.showMapDialog(requireContext(),view.scientificName.text.toString())
        })
        view.kingdomName.text = occurrence.kingdom
        ClickUtils.setThrottledClickListener(view.kingdomName,{
            DialogHelper.showMapDialog(context,view.kingdomName.text.toString())
        })
        view.phylumName.text = occurrence.phylum
        ClickUtils.setThrottledClickListener(view.phylumName,{
            DialogHelper.showMapDialog(context,view.phylumName.text.toString())
        })
        view.className.text = occurrence.className
        ClickUtils.setThrottledClickListener(view.className,{
            DialogHelper.showMapDialog(context,view.className.text.toString())
        })
        view.orderName.text = occurrence.order
        ClickUtils.setThrottledClickListener(view.orderName,{
            DialogHelper.showMapDialog(context,view.orderName.text.toString())
        })
        view.familyName.text = occurrence.family
        ClickUtils.setThrottledClickListener(view.familyName,{
            DialogHelper.showMapDialog(context,view.familyName.text.toString())
        })
        view.genusName.text = occurrence.genus
        ClickUtils.setThrottledClickListener(view.genusName,{
            DialogHelper.showMapDialog(context,view.genusName.text.toString())
        })
        view.speciesName.text = occurrence.species
        ClickUtils.setThrottledClickListener(view.speciesName,{
            DialogHelper.showMapDialog(context,view.speciesName.text.toString())
        })
        view.BiologyNote.text = occurrence.species
        var media =occurrence.media
        // Each grid cell is a quarter of the screen width less the DimenIds.p margin. The row
        // count is rounded up, for example 9 media items give 3 rows.
        var width = (ScreenUtils.getScreenWidth() - resources.getDimension(DimenIds.p)) / 4
        // With no media, (0+3)/4 is 0 and the grid gets a height of 0.
        view.mediaGrid.layoutParams.height =(width * (((media?.size?:0)+3)/4)).toInt()
        var map= mapOf( "scientificName" to occurrence.scientificName,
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

        // The query text embeds the taxon map's toString form, such as {scientificName=...,
        // kingdom=...}, twice, together with the name, in the I0 format.
        var content:String=getString(StringResources.I0,map.toString(),occurrence.scientificName,map.toString())
        // The message text is URL-encoded, but inputText is inserted as is; outside a zh locale
        // "eng" is appended directly, so "Panthera leo" becomes "Panthera leoeng".
        var dataJson = if ("zh" == Locale.getDefault().getLanguage()){
            "{\"messages\":\"${URLEncoder.encode(content)}\",\"inputText\":\"${occurrence.scientificName}\"}"
        } else{
            var result="${occurrence.scientificName}eng"

            "{\"messages\":\"${URLEncoder.encode(content)}\",\"inputText\":\"${result}\"}"
        }


        Logger.logDebug("=showBiologyInfoDialog==",dataJson)
        ChatApi.queryBiology(dataJson) {
            // A null or empty reply changes nothing, and the H1 text set below stays in the note.
            if (null != it && it.content.isNotEmpty()){
                try {
                    val occurrence = Gson().fromJson(it.content, Occurrence::class.java)
                    view.scientificName.text = occurrence.scientificName
                    view.kingdomName.text = occurrence.kingdom
                    view.phylumName.text = occurrence.phylum
                    view.className.text = occurrence.className
                    view.orderName.text = occurrence.order
                    view.familyName.text = occurrence.family
                    view.genusName.text = occurrence.genus
                    view.speciesName.text = occurrence.species
                    view.BiologyNote.text = occurrence.content
                }catch (e:Exception){
                    var mString=getString(StringResources.s)
                    // When the unparsed reply equals the s string, the note becomes a link to the
                    // membership dialog; any other raw reply is only shown.
                    if ( mString== it!!.content){
                        ClickUtils.setThrottledClickListener(view.BiologyNote,{
                            showVip(getString(StringResources.p2), getString(StringResources.u2))
                        })
                    }
                    view.BiologyNote.text = it.content
                }
            }
        }
        view.BiologyNote.text = getString(StringResources.H1)
        view.mediaGrid.layoutParams = view.mediaGrid.layoutParams
        // The grid gets an adapter only when there is media, and tapping a cell opens the full
        // preview of that item's identifier.
        if (media!=null&&media.isNotEmpty()){
            val mediaAdapter = SelectPlAdapter(requireContext(), media,occurrence.scientificName)
            view.mediaGrid.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ -> MsgPicPreviewActivity.start(
                    requireContext(), media[position].identifier
                )
                }
            view.mediaGrid.adapter = mediaAdapter
        }
        // Integer division comes first: a 2400 px screen gives 2400 / 5 * 3 = 1440 px.
        view.contentScroll.layoutParams.height = ScreenUtils.getScreenHeight() / 5 * 3
        mCommonDialog.show2()
    }
    @SuppressLint("SetTextI18n")
    fun showEntityDialog(add:String){
        var mName=add
        if (add.contains(" ")){
           mName=add.split(" ")[0]
        }
        val view= MapListLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        val mCommonDialog:CommonDialog  = CommonDialog.create(requireContext()) { builder ->
            builder.customView = view.root
            builder.gravity = CommonDialog.Gravity.GRAVITY_BOTTOM
            builder.layoutConfig.bottomOffset = NavigationBarUtils.getNavigationBarHeight()
        }
        view.mapTitle.text=getString(StringResources.i,mName)
        mCommonDialog.show2()
        ClickUtils.setThrottledClickListener(view.mapEm,{
            var childTitle=view.mapEm.text.toString()
            var inputText="${mName} $childTitle"
            mCommonDialog.dismiss2()
            val mapParams = hashMapOf<String, Any>()
            mapParams.put("QuestionChatType", QuestionChatType.HISTORY.value)
            mapParams.put("chart_load_type", inputText)
            FragmentRouter.navigateWith("/app/MessageActivity", mapParams)
        })
        ClickUtils.setThrottledClickListener(view.mapHistory,{
            var childTitle=view.mapHistory.text.toString()
            var inputText="${mName} $childTitle"
            mCommonDialog.dismiss2()
            val mapParams = hashMapOf<String, Any>()
            mapParams.put("QuestionChatType", QuestionChatType.HISTORY.value)
            mapParams.put("chart_load_type", inputText)
            FragmentRouter.navigateWith("/app/MessageActivity", mapParams)
        })
        ClickUtils.setThrottledClickListener(view.mapHoman,{
            var childTitle=view.mapHoman.text.toString()
            var inputText="${mName} $childTitle"
            mCommonDialog.dismiss2()
            val mapParams = hashMapOf<String, Any>()
            mapParams.put("QuestionChatType", QuestionChatType.HISTORY.value)
            mapParams.put("chart_load_type", inputText)
            FragmentRouter.navigateWith("/app/MessageActivity", mapParams)
        })
        ClickUtils.setThrottledClickListener(view.mapTip){
            var childTitle=getString(StringResources.D0,mName)
            mCommonDialog.dismiss2()
            val mapParams = hashMapOf<String, Any>()
            mapParams.put("QuestionChatType", QuestionChatType.HISTORY.value)
            mapParams.put("chart_load_type", childTitle)
            FragmentRouter.navigateWith("/app/MessageActivity", mapParams)
        }
    }
    /**
     * Shows the current taxonomy level. The list height is the DimenIds.m row height times the row
     * count, capped at 8 rows, so 12 rows give 8 row heights and 3 rows give 3. The back arrow
     * appears only when a node is open. The adapter's position callback searches that row
     * directly, with a trailing 1, and closes the dialog, while tapping a row drills down.
     */
    fun showFilterDialog(){
        if (mBreakdownList.isEmpty())return
        val mBinding = MapListLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        mBinding.mapButtonView.visibility = View.GONE
        mBinding.mapList.visibility = View.VISIBLE
        if (mBreakdownList.size > 8) {
            var layoutParams: ViewGroup.LayoutParams = mBinding.mapList.layoutParams
            layoutParams.height =(resources.getDimension(DimenIds.m) * 8).toInt()
        } else {
            var layoutParams: ViewGroup.LayoutParams = mBinding.mapList.layoutParams
            layoutParams.height =(resources.getDimension(DimenIds.m) * mBreakdownList.size).toInt()
        }
        mBinding.mapTitleBack.visibility=if (mBreakdownInfo!=null) View.VISIBLE else View.GONE
        mBinding.mapTitle.text = getString(StringResources.Q)
        val mCommonDialog = CommonDialog.create(requireContext()) { builder ->
            builder.customView = mBinding.root
            builder.gravity = CommonDialog.Gravity.GRAVITY_BOTTOM
            builder.layoutConfig.bottomOffset = NavigationBarUtils.getNavigationBarHeight()
        }
        val mAdapter = CaseAdapter(
            context, mBreakdownList, isLiving
        ) { position ->
            val mInfo = mBreakdownList[position]
            if (isLiving) {
                addJavascript("javascript:searchBiologyTypeItem(${mInfo.levelType},${mInfo._resolved.key},1)")
            } else {
                addJavascript("javascript:summaryFilterSearch(${mInfo.oid},1)")
            }
            mCommonDialog.dismiss2()
        }
        mBinding.mapList.adapter = mAdapter
        // Moves one level up through findBiologyKey, then refreshes the rows, the arrow and the
        // height in the open dialog rather than opening a new one.
        ClickUtils.setThrottledClickListener(mBinding.mapTitleBack,{
            if (mBreakdownInfo==null) return@setThrottledClickListener
            findBiologyKey(mBreakdownAllList,mBreakdownInfo!!)
            mBinding.mapTitleBack.visibility=if (mBreakdownInfo!=null) View.VISIBLE else View.GONE
            mAdapter.updateList(mBreakdownList)
            if (mBreakdownList.size > 8) {
                var layoutParams: ViewGroup.LayoutParams = mBinding.mapList.layoutParams
                layoutParams.height =(resources.getDimension(DimenIds.m) * 8).toInt()
            } else {
                var layoutParams: ViewGroup.LayoutParams = mBinding.mapList.layoutParams
                layoutParams.height =(resources.getDimension(DimenIds.m) * mBreakdownList.size).toInt()
            }
        })
        // Drill-down is allowed to levelType 6 in modern mode and to 4 in fossil mode. Loaded
        // children replace the rows in place; otherwise the node is searched without the trailing
        // 1 and the dialog closes. A page reply through getBiologyTypeSearch or
        // getPrevalenceSearch then reaches setFilterData, which attaches it under the node opened
        // here. Deeper nodes, such as a modern node with levelType 7, only become the open node.
        mBinding.mapList.onItemClickListener=AdapterView.OnItemClickListener { _, _, position, _ -> 
             var mInfo=mBreakdownList!![position]
             // The tapped node becomes the parent of any level loaded later through setFilterData.
             mBreakdownInfo=mInfo
            if (isLiving){
                if (mBreakdownInfo!!.levelType<=6)
                {
                    if (mBreakdownInfo?.children!=null && mBreakdownInfo?.children?.isEmpty()!=true){
                        // The field gets a new list object here, and updateList hands that list to
                        // the adapter so the rows and the position lookup stay in step.
                        mBreakdownList = mBreakdownInfo!!.children!!.toMutableList()
                        mAdapter.updateList(mBreakdownList)
                        if (mBreakdownList.size > 8) {
                            var layoutParams: ViewGroup.LayoutParams = mBinding.mapList.layoutParams
                            layoutParams.height =(resources.getDimension(DimenIds.m) * 8).toInt()
                        } else {
                            var layoutParams: ViewGroup.LayoutParams = mBinding.mapList.layoutParams
                            layoutParams.height =(resources.getDimension(DimenIds.m) * mBreakdownList.size).toInt()
                        }
                        return@OnItemClickListener
                    }else{
                        addJavascript("javascript:searchBiologyTypeItem(${mBreakdownInfo!!.levelType},${mBreakdownInfo!!._resolved.key})")
                        mCommonDialog.dismiss2()
                        return@OnItemClickListener
                    }

                }
            }else{
                if (mBreakdownInfo!!.levelType<=4){
                    if (mBreakdownInfo?.children!=null && mBreakdownInfo?.children?.isEmpty()!=true){
                        mBreakdownList = mBreakdownInfo!!.children!!.toMutableList()
                        mAdapter.updateList(mBreakdownList)
                        if (mBreakdownList.size > 8) {
                            var layoutParams: ViewGroup.LayoutParams = mBinding.mapList.layoutParams
                            layoutParams.height =(resources.getDimension(DimenIds.m) * 8).toInt()
                        } else {
                            var layoutParams: ViewGroup.LayoutParams = mBinding.mapList.layoutParams
                            layoutParams.height =(resources.getDimension(DimenIds.m) * mBreakdownList.size).toInt()
                        }
                        return@OnItemClickListener
                    }else{
                        addJavascript("javascript:summaryFilterSearch(${mBreakdownInfo!!.oid})")
                        mCommonDialog.dismiss2()
                        return@OnItemClickListener
                    }
                }
            }

        }
        mCommonDialog.show2()
    }
    /**
     * Lists the items in a tapped map cluster. The title comes from the first item's displayName,
     * or is empty for an empty list. The height is capped at 8 rows only for longer lists; shorter
     * ones keep the layout's own height.
     */
    fun showFilterItemDialog(data:String){
        val listType = object : TypeToken<List<BreakdownInfo?>?>() {}.type
        var mList= Gson().fromJson<List<BreakdownInfo>>(data, listType)


        Logger.logDebug("==showFilterItemDialog==",mList.joinToString())
        val mBinding = MapListLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        mBinding.mapButtonView.visibility = View.GONE
        mBinding.mapList.visibility = View.VISIBLE
        var title=if (mList.isNotEmpty())mList[0].displayName else ""
        if (mList.size > 8) {
            var layoutParams: ViewGroup.LayoutParams = mBinding.mapList.layoutParams
            layoutParams.height =(resources.getDimension(DimenIds.m) * 8).toInt()
        }
        mBinding.mapTitle.text = getString(StringResources.i,title)
        val mCommonDialog = CommonDialog.create(requireContext()) { builder ->
            builder.customView = mBinding.root
            builder.gravity = CommonDialog.Gravity.GRAVITY_BOTTOM
            builder.layoutConfig.bottomOffset = NavigationBarUtils.getNavigationBarHeight()
        }
        val mAdapter = CaseAdapter(
            context, mList, true
        ) { position ->
            val mInfo = mList[position]
            // The adapter is built with true for its flag, but the call sent still depends on
            // isLiving at tap time.
            if (isLiving) {
                addJavascript("javascript:searchBiologyTypeItem(${mInfo.levelType},${mInfo._resolved.key},1)")
            } else {
                addJavascript("javascript:summaryFilterSearch(${mInfo.oid},1)")
            }
            mCommonDialog.dismiss2()
        }
        mBinding.mapList.adapter = mAdapter
        mBinding.mapList.onItemClickListener=AdapterView.OnItemClickListener { _, _, position, _ ->
            val mInfo = mList[position]
            // A row tap sends the oid as a quoted string and baseId unquoted.
            addJavascript("""javascript:prevalenceFml("${mInfo.oid}",${mInfo.baseId})""")
            mCommonDialog.dismiss2()
        }

        mCommonDialog.show2()

    }
    @SuppressLint("SetTextI18n")
    fun showHistoryListDialog(dataString:String,english:Boolean){
        val view= MapListLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        view.mapButtonView.visibility = View.GONE
        view.mapList.visibility = View.VISIBLE
        var year=getString(StringResources.l1)
        if (mYear<0){
            year=getString(StringResources.m1)
        }
        var nameList:ArrayList<HistoryInputBean> = arrayListOf()
        var name=""

        if (english){
            // Example: "Rome,Carthage" gives the entity Rome and the second entity Carthage. Types
            // 4, 3 and 5 lead to the tool screen, type 0 rows to chat, and the extra pair adds one
            // type 0 row and one type 8 row. A message without a comma gives only the first entity
            // and skips the pair rows.
            var parts=dataString.split(",")
            var entity=parts[0]
            var yearString="$year${Math.abs(mYear)}"
            name=entity
            var inputString=getString(StringResources.w1)
            var inputText=getString(StringResources.T,entity,yearString,yearString,yearString)
            var bean=HistoryInputBean(inputString,inputText,null,4,entity)
            nameList.add(bean)
            inputString=getString(StringResources.c1)
            inputText=getString(StringResources.o0,year,Math.abs(mYear).toString(),entity,entity)
            var str=entity+getString(StringResources.d1)
            bean=HistoryInputBean(inputString,inputText,null,3,str)
            nameList.add(bean)
            inputString=getString(StringResources.T1)
            str=entity+getString(StringResources.S1)
            inputText= getString(StringResources.p0,year,Math.abs(mYear).toString(),entity)
            bean=HistoryInputBean(inputString,inputText,null,5,str)
            nameList.add(bean)
            inputString="$year${Math.abs(mYear)}${getString(StringResources.N1)}$entity"
            inputText= getString(StringResources.Z1,year,Math.abs(mYear).toString(),entity)
            bean=HistoryInputBean(inputString,inputText,entity,0,entity)
            nameList.add(bean)

            if (parts.size>1){
                var secondEntity=parts[1]
                inputString=secondEntity+getString(StringResources.i2)
                inputText= getString(StringResources.a2,year,Math.abs(mYear).toString(),entity,secondEntity)
                bean=HistoryInputBean(inputString,inputText,secondEntity,0,entity)
                nameList.add(bean)

                inputString= getString(StringResources.t1)
                bean=HistoryInputBean(inputString,getString(StringResources.u1,entity,secondEntity),entity,8,getString(StringResources.t1))
                nameList.add(bean)
            }
            inputString=entity+getString(StringResources.w2)
            inputText= getString(StringResources.o1,year,Math.abs(mYear).toString(),entity)
            bean=HistoryInputBean(inputString,inputText,entity,0,entity)
            nameList.add(bean)
        }else{

            name=dataString
            // The non-English form keeps only the text before the first space and builds five type
            // 0 rows, which all open a chat.
            if (dataString.contains(" ")){
                name = name.split(" ")[0]
            }
            var inputString=getString(StringResources.D1)
            var inputText=getString(StringResources.E1,year,Math.abs(mYear).toString(),name)
            var bean=HistoryInputBean(inputString,inputText,name,0,year)
            nameList.add(bean)
            inputString=getString(StringResources.y1)
            inputText= getString(StringResources.z1,year,Math.abs(mYear).toString(),name)
            bean=HistoryInputBean(inputString,inputText,name,0,year)
            nameList.add(bean)

            inputString = getString(StringResources.U1)
            inputText = getString(
                StringResources.V1,
                year,
                Math.abs(mYear).toString(),
                name
            )
            bean = HistoryInputBean(inputString, inputText, name, 0, year)
            nameList.add(bean)
            inputString = getString(StringResources.O1)
            inputText =
                getString(StringResources.P1, year, Math.abs(mYear).toString(), name)
            bean = HistoryInputBean(inputString, inputText, name, 0, year)
            nameList.add(bean)
            inputString = getString(StringResources.K2)
            inputText =
                getString(StringResources.J2, year, Math.abs(mYear).toString(), name)
            bean = HistoryInputBean(inputString, inputText, name, 0, year)
            nameList.add(bean)

        }
            view.mapTitle.text=getString(StringResources.i,name)
            val mCommonDialog = CommonDialog.create(requireContext()) { builder ->
            builder.customView = view.root
            builder.gravity = CommonDialog.Gravity.GRAVITY_BOTTOM
            builder.layoutConfig.bottomOffset = NavigationBarUtils.getNavigationBarHeight()
        }
        val mAdapter = CaseAdapter(context, nameList)
        view.mapList.adapter = mAdapter
        view.mapList.onItemClickListener=AdapterView.OnItemClickListener { _, _, position, _ ->
            var inputBean=nameList[position]
            // Types below 3 open MessageActivity with the prepared question text. Higher types
            // open HistoryToolActivity, where type 8 is sent as QuestionType 4 with the entity
            // name as HistoryVer, and the others send their own type with a year text such as the
            // m1 text, 221, then N1.
            if (inputBean.type<3){
                val chatParams = hashMapOf<String, Any>()
                chatParams.put("QuestionChatType", QuestionChatType.HISTORY.value)
                chatParams.put("chart_load_type", inputBean.inputText)
                FragmentRouter.navigateWith("/app/MessageActivity", chatParams)
            }else{
                var mapParams = hashMapOf<String, Any>()
                if (inputBean.type==8){
                    mapParams.put("QuestionType",4)
                    mapParams.put("HistoryVer",name)
                }else{
                    mapParams.put("QuestionType",inputBean.type)
                    mapParams.put("HistoryVer","$year ${Math.abs(mYear)} ${getString(StringResources.N1)} ")
                }

                mapParams.put("questionText",inputBean.inputText)
                mapParams.put("chart_load_title",inputBean.questionChatTitle)
                FragmentRouter.navigateWith("/app/HistoryToolActivity", mapParams)

            }
            mCommonDialog.dismiss2()
        }
        mCommonDialog.show2()
    }
    /**
     * Takes the page's JSON object with a yearText string and a dataNation array; a missing key or
     * malformed JSON throws JSONException. It replaces nationList and then syncs the info text,
     * the seek bar and the year label to mYear.
     */
    fun updateHistoryNation(data:String){
        var year=getString(StringResources.l1)
        if (mYear<0){
            year=getString(StringResources.m1)
        }
        var obj= JSONObject(data)
        var inputText=obj.getString("yearText")
        val dataJson: JSONArray=obj.getJSONArray("dataNation")
        nationList.clear()
        var count= dataJson.length()
        for (i in 0 until count){
            nationList.add(dataJson.getString(i))
        }
        binding.mapInfoTx.text=getString(StringResources.V0,year,Math.abs(mYear).toString(),inputText)
        // Uses the same offset of 3000 as the seek bar listener, so the bar follows a year that
        // was set elsewhere.
        binding.yearSeekBar.progress=mYear+3000
        var str="${year}${Math.abs(mYear)}${getString(StringResources.N1)}"
        binding.yearTx.text=str
    }

    /**
     * 显示VIP
     * @param content 文本
     * @param title 标题
     */
    private fun showVip(content: String, title: String) {
        var mCommonDialog1 = CommonDialog.create(requireContext()) { builder: CommonDialog.Builder ->
            builder.config.title = title
            builder.config.content = content
            builder.config.gravity = Gravity.START
            builder.config.confirmText = getString(StringResources.U)
            builder.config.buttonStyle = ButtonStyle.SINGLE
            builder.cancelable = true
        }
        // Confirming opens /app/VipPayActivity through ARouter; the dialog is built cancelable, so
        // it can also be dismissed without paying.
        mCommonDialog1.setBottomConfirmValidator {
            ARouter.getInstance().build("/app/VipPayActivity").navigation()
            true
        }
        mCommonDialog1.show2()
    }

}
