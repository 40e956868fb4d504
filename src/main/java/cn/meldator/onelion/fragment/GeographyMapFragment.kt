/*
 * Hosts a map page loaded from app assets in a WebView and connects it to native toolbar buttons,
 * dialogs and search screens. Native actions turn into JavaScript calls through addJavascript, and
 * the page calls back through the nested AndroidInterface, registered as "Android", which moves
 * each call to the main executor and reaches the fragment through a weak reference. Route planning
 * keeps its endpoint coordinates as strings in startLong, startLat, endLong and endLat. These are
 * filled either from map taps (getPlanningPoint) or from the search screen through onToCallBack,
 * where searchType says which field a result belongs to. The fragment registers with
 * CallbackRegistry in initData and unregisters in onDestroyView, so search results arrive only
 * while the view exists.
 */
package cn.meldator.onelion.fragment

import webview.CustomWebView
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.AdapterView
import android.widget.RelativeLayout
import androidx.annotation.RequiresPermission
import cn.meldator.onelion.adapt.CaseAdapter
import cn.meldator.onelion.base.BaseFragment
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.databinding.MapListLayoutBinding
import cn.meldator.onelion.databinding.MapWebLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import cn.meldator.onelion.view.dialog.ButtonStyle
import cn.meldator.onelion.view.dialog.CommonDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import res.StringResources
import executor.AppExecutors
import app.ui.AppPrefs
import app.ui.AppInfoUtils
import app.ui.CallbackRegistry
import app.ui.ClickUtils
import app.ui.Logger
import app.ui.NavigationBarUtils
import app.ui.PermissionHelper
import app.ui.PermissionListener
import app.ui.ToCallBackListener
import router.FragmentRouter
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Reached through this ARouter path; implementing ToCallBackListener lets CallbackRegistry deliver
 * search results to onToCallBack.
 */
@Route(path = "/app/GeographyMapFragment")
class GeographyMapFragment : BaseFragment<MapWebLayoutBinding, AppViewModel>(), ToCallBackListener {

    /**
     * Held for the fragment's lifetime so the page keeps a live bridge object; set to null in
     * onDestroy after the WebView is destroyed.
     */
    private var webInterface: AndroidInterface? = null
    /**
     * Built in code in initView, not inflated, so it is null before then; every use goes through a
     * safe call.
     */
    private var myWebView: CustomWebView? = null
    /**
     * Target of the next search result read by onToCallBack: 0 for a plain map search, 1 for the
     * planning start, 2 for the planning end.
     */
    private var searchType: Int = 0

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MapWebLayoutBinding {
        return MapWebLayoutBinding.inflate(inflater, container, false)
    }

    /**
     * Logs the script, then runs it in the page and discards its return value. evaluateJavascript
     * must be called on the main thread, which is why bridge methods post to the main executor
     * before calling this.
     */
    private fun addJavascript(postUrl: String) {
        Logger.logDebug("==addJavascript==", postUrl)
        myWebView?.evaluateJavascript(postUrl) { value: String? ->}
    }

    /**
     * Reads only the last cached fix, not a fresh one, once both location permissions are granted;
     * if no fix is cached, the page is not updated.
     */
    private fun getLocationCoordinates() {
        PermissionHelper.requestPermissions(object : PermissionListener {
            @RequiresPermission(allOf = ["android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"])
            override fun onAllPermissionGranted() {
                val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                //获取位置提供器，GPS或是NetWork
                val providers = locationManager?.getProviders(true)
                var locationProvider: String? = null
                if (providers != null) {
                    //是否为网络位置控制器
                    locationProvider = if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                        LocationManager.NETWORK_PROVIDER
                    } else {
                        LocationManager.GPS_PROVIDER
                    }
                }

                // With no LocationManager, the provider stays null and GPS is used as the fallback
                // name.
                val location = locationManager?.getLastKnownLocation(locationProvider ?: LocationManager.GPS_PROVIDER)
                if (location != null) {
                    //不为空,显示地理位置经纬度
                    val latitude = location.latitude
                    val longitude = location.longitude
                    // Longitude goes first: latitude 30.5 and longitude 114.3 become
                    // updatingLocation(114.3,30.5).
                    addJavascript("javascript:updatingLocation($longitude,$latitude)")
                }
            }

            override fun onPermissionRefuse() {}
        }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")

    }

    /**
     * Single-button dialog whose confirm action opens the VipPayActivity route; imgMapBt shows it
     * when membership has run out.
     */
    private fun showVip(title: String, content: String) {
        val dialog = CommonDialog.create(requireContext()) { builder: CommonDialog.Builder ->
            builder.getCenterConfig().setContent(content)
            builder.getCenterConfig().setTitle(title)
            builder.getCenterConfig().setGravity(Gravity.START)
            builder.getCenterConfig().setConfirmText(
                getString(
                    StringResources.vipDialogConfirm
                )
            )
            builder.getCenterConfig().setButtonStyle(ButtonStyle.SINGLE)
            builder.setCancelable(true)
        }
        dialog.setBottomConfirmValidator { view: View? ->
            ARouter.getInstance().build("/app/VipPayActivity").navigation();
            true
        }

        dialog.show2()

    }

    /**
     * Planning endpoints as raw strings from the page or the search screen. An empty startLong or
     * endLong means that end is not chosen yet, and getPlanningPoint and planChangeBt test exactly
     * that.
     */
    private var startLong = ""
    private var startLat = ""
    private var endLong = ""
    private var endLat = ""
    private var searchName = ""

    /**
     * Called on the main thread from clickEntity. It shows a bottom sheet with four question
     * options about the tapped entity; each option dismisses the sheet and opens MessageActivity
     * with a chat type and a query text.
     */
    @SuppressLint("SetTextI18n")
    fun showEntityDialog(entityName: String) {
        var name = entityName
        // Only the text before the first space is kept, so "Alps west" becomes "Alps".
        if (entityName.contains(" ")){
            val arr = entityName.split(" ")
            name = arr[0]
        }
        val mapListLayoutBinding =
            MapListLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = CommonDialog.create(requireContext()) { builder: CommonDialog.Builder ->
            builder.setCustomView(mapListLayoutBinding.root)
            builder.setGravity(CommonDialog.Gravity.GRAVITY_BOTTOM)
            val bottomConfig = builder.getBottomConfig()
            bottomConfig.setNavigationBar(NavigationBarUtils.hasNavigationBar())
        }

        val title = getString(StringResources.entityDialogTitle, name)
        mapListLayoutBinding.sixthButton.setText(title)

        dialog.show2()

        val mapEm = mapListLayoutBinding.mapEm

        // The query joins the name with the button's own label, e.g. name "Alps" and label "Q"
        // give "Alps Q", sent with the GEOGRAPHY type.
        ClickUtils.setThrottledClickListener(mapEm) { view: View? ->
            val type = mapEm.text.toString()
            val text = "$name $type"
            dialog.dismiss2()
            val data = hashMapOf<String, Any>(
                "QuestionChatType" to QuestionChatType.GEOGRAPHY.value,
                "chart_load_type" to text
            )
            FragmentRouter.navigateWithMap("/app/MessageActivity", data)
        }

        val mapHistory = mapListLayoutBinding.mapHistory

        // Same pattern as above, but sent with the HISTORY chat type.
        ClickUtils.setThrottledClickListener(mapHistory) { view: View? ->
            val type = mapHistory.text.toString()

            val text = "$name $type"
            dialog.dismiss2()
            val data = hashMapOf<String, Any>(
                "QuestionChatType" to QuestionChatType.HISTORY.value,
                "chart_load_type" to text
            )
            FragmentRouter.navigateWithMap("/app/MessageActivity", data)
        }

        val mapHoman = mapListLayoutBinding.mapHoman

        // Sends the GEOGRAPHY type like mapEm; only the label text differs.
        ClickUtils.setThrottledClickListener(mapHoman) { view: View? ->
            val type = mapHoman.text.toString()
            val text = "$name $type"
            dialog.dismiss2()
            val data = hashMapOf<String, Any>(
                "QuestionChatType" to QuestionChatType.GEOGRAPHY.value,
                "chart_load_type" to text
            )
            FragmentRouter.navigateWithMap("/app/MessageActivity", data)
        }

        val mapTip = mapListLayoutBinding.mapTip

        // Builds the query from a formatted string resource instead of the button label, and uses
        // the TRAVEL chat type.
        ClickUtils.setThrottledClickListener(mapTip) { view: View? ->
            val text = getString(StringResources.travelQuestion, name)
            dialog.dismiss2()
            val data = hashMapOf<String, Any>(
                "QuestionChatType" to QuestionChatType.TRAVEL.value,
                "chart_load_type" to text
            )
            FragmentRouter.navigateWithMap("/app/MessageActivity", data)
        }
    }

    override fun initData() {
        // Pairs with unregister in onDestroyView.
        CallbackRegistry.getInstance().register(this)
    }

    override fun initListener() {
        super.initListener()

        // The moreMapView overlay opens from this button and closes when the overlay itself or a
        // list item in initView is tapped.
        ClickUtils.setThrottledClickListener(binding.moreMapBt) { view: View? -> binding.moreMapView.setVisibility(View.VISIBLE) }

        ClickUtils.setThrottledClickListener(binding.moreMapView) { view: View? ->
            binding.moreMapView.setVisibility(View.GONE)
        }

        ClickUtils.setThrottledClickListener(binding.meauseMapBt) { view: View? ->
            binding.measureView.setVisibility(View.VISIBLE)
        }



        ClickUtils.setThrottledClickListener(binding.measureView) { view: View? ->
            binding.measureView.setVisibility(View.GONE)
        }


        // Line measurement sends 0 and area measurement sends 1 to the same page function, closing
        // the measure menu first.
        ClickUtils.setThrottledClickListener(binding.measureLineBt) { view: View? ->
            binding.measureView.setVisibility(View.GONE)
            addJavascript("javascript:measureMap(0)")
        }


        ClickUtils.setThrottledClickListener(binding.measureAreaBt) { view: View? ->
            binding.measureView.setVisibility(View.GONE)
            addJavascript("javascript:measureMap(1)")
        }

        ClickUtils.setThrottledClickListener(binding.homeMapBt) { view: View? -> addJavascript("javascript:goMapHome()") }
        ClickUtils.setThrottledClickListener(binding.topGpsImage) { view: View? -> getLocationCoordinates() }

        // The native selected state only flips the button's look; changeTerrain carries no state,
        // so the page keeps its own toggle.
        ClickUtils.setThrottledClickListener(binding.trMapBt) { view: View? ->
            binding.trMapBt.setSelected(!binding.trMapBt.isSelected())
            addJavascript("javascript:changeTerrain()")
        }
        val imgMapBt = binding.imgMapBt

        // Only a logged-in user whose vipDate, in seconds, is before now sees the dialog. For
        // example, vipDate 100 with the current time at 200 seconds opens it, while a logged-out
        // user switches imagery directly.
        ClickUtils.setThrottledClickListener(imgMapBt) { view: View? ->
            if (AppPrefs.isLoggedIn() && AppPrefs.getUserInfo().vipDate < System.currentTimeMillis() / 1000) {
                val vipTitle = getString(StringResources.vipDialogTitle);
                val vipContent = getString(StringResources.vipDialogContent);
                showVip(vipTitle, vipContent)
            } else {
                addJavascript("javascript:changeImager()")
            }
        }

        ClickUtils.setThrottledClickListener(binding.loadgMapBt) { view: View? ->
            binding.loadgMapBt.setSelected(!binding.loadgMapBt.isSelected())
            addJavascript("javascript:changeImagerLoad()")
        }
        ClickUtils.setThrottledClickListener(binding.searchMapBt) { view: View? ->
            searchType = 0
            FragmentRouter.navigateTo("/app/SearchMapActivity")
        }
        //规划
        ClickUtils.setThrottledClickListener(binding.planningMapBt) { view: View? ->
            binding.linearLayout2.setVisibility(View.GONE)
            binding.linearLayout.setVisibility(View.VISIBLE)
            startLat = ""
            startLong = ""
            endLat = ""
            endLong = ""
            binding.planningStartTx.setText("")
            binding.planningEndTx.setText("")
            addJavascript("javascript:resetExDataSource()")
            addJavascript("javascript:planningMap()")
        }
        //取消规划
        ClickUtils.setThrottledClickListener(binding.exitPlanBt) { view: View? ->
            binding.linearLayout2.setVisibility(View.VISIBLE)
            binding.linearLayout.setVisibility(View.GONE)
            startLat = ""
            startLong = ""
            endLat = ""
            endLong = ""
            binding.planningStartTx.setText("")
            binding.planningEndTx.setText("")
            addJavascript("javascript:resetExDataSource()")
        }
        //步行
        ClickUtils.setThrottledClickListener(binding.walkingPlanBt) { view: View? ->
            planType = 4
            binding.drivingPlanBt.setSelected(false)
            binding.bicyclingPlanBt.setSelected(false)
            binding.walkingPlanBt.setSelected(true)
        }
        //骑行
        ClickUtils.setThrottledClickListener(binding.bicyclingPlanBt) { view: View? ->
            planType = 3
            binding.drivingPlanBt.setSelected(false)
            binding.bicyclingPlanBt.setSelected(true)
            binding.walkingPlanBt.setSelected(false)
        }
        //驾车
        // Driving is the initial mode, matching planType's default of 2.
        binding.drivingPlanBt.setSelected(true)
        ClickUtils.setThrottledClickListener(binding.drivingPlanBt) { view: View? ->
            planType = 2
            binding.drivingPlanBt.setSelected(true)
            binding.bicyclingPlanBt.setSelected(false)
            binding.walkingPlanBt.setSelected(false)
        }
        //开始规划
        ClickUtils.setThrottledClickListener(binding.startPlanBt) { view: View? ->
            // Quoted, so an endpoint not yet picked goes as "" (the page answers on getPlanning).
            addJavascript("javascript:planningMapSearch($planType,\"$startLong\",\"$startLat\",\"$endLong\",\"$endLat\")")
        }
        //规划起始位置
        ClickUtils.setThrottledClickListener(binding.planningStartTx) { view: View? ->
            searchType = 1
            FragmentRouter.navigateWithArg("/app/SearchMapActivity", "chart_load_type", 1)
        }
        //规划目的地
        ClickUtils.setThrottledClickListener(binding.planningEndTx) { view: View? ->
            searchType = 2
            FragmentRouter.navigateWithArg("/app/SearchMapActivity", "chart_load_type", 2)
        }
        //规划更换起始
        ClickUtils.setThrottledClickListener(binding.planChangeBt) { view: View? ->
            if (startLong.length != 0 && endLong.length != 0) {
                val start = binding.planningStartTx.text.toString()
                val end = binding.planningEndTx.text.toString()

                val oldStartLong = startLong
                val oldStartLat = startLat
                val oldEndLong = endLong
                val oldEndLat = endLat

                binding.planningStartTx.setText(end)
                startLong = oldEndLong
                startLat = oldEndLat

                binding.planningEndTx.setText(start)
                endLong = oldStartLong
                endLat = oldStartLat
            }
        }
    }


    override fun initView() {
        super.initView()

        //创建WebView接口
        webInterface = AndroidInterface(this)

        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        myWebView = CustomWebView(requireContext())
        myWebView?.setLayoutParams(params)
        binding.frameLayout.addView(myWebView)

        // The bridge is added before loadUrl, so the interface is already in place when the asset
        // page loads.
        myWebView?.addJavascriptInterface(this.webInterface!!, "Android")
        myWebView?.loadUrl("file:///android_asset/mapjs/index.html")

        // With a Chromium major version below 128, hideClampToGround is sent after a fixed 2000 ms
        // delay rather than on the loadMap signal.
        if (AppInfoUtils.getChromeMajorVersion(myWebView!!) < 128) {
            //去除地表显示
            AppExecutors.instance.postDelayed(
                {
                    addJavascript("javascript:hideClampToGround()")
                },
                2000
            )
        }

        // For a Chinese default locale, setLanguage(1) is sent after the same fixed delay.
        if (Locale.getDefault().language == "zh") {
            //中文
            //设置地图语言
            AppExecutors.instance.postDelayed(
                {
                    addJavascript("javascript:setLanguage(1)")
                },
                2000
            )
        }



        loadGeographyMap()


        binding.meauseMapBt.setVisibility(View.VISIBLE)

        // The order of these titles must match the positions 0 to 4 in the click listener below;
        // adding an option means changing both.
        val menuTitles = arrayOf(
            getString(StringResources.oldEarthOption),
            getString(StringResources.orogensOption),
            getString(StringResources.plateOption),
            getString(StringResources.travelDataOption),
            getString(StringResources.staffOption)
        )

        binding.listView.setAdapter(CaseAdapter(getContext(), menuTitles, 2))
        // Each pick runs one page function and then closes the more-options overlay.
        binding.listView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            when (position) {
                0 -> addJavascript("javascript:openOldEarth()")
                1 -> addJavascript("javascript:openOrogens()")
                2 -> addJavascript("javascript:openPlate()")
                3 -> addJavascript("javascript:addTravelData()")
                4 -> addJavascript("javascript:openStaff()")
            }
            binding.moreMapView.setVisibility(View.GONE)
        }
    }


    /**
     * Shows the geography-mode controls and hides the header views this mode does not use.
     */
    private fun loadGeographyMap() {
        // historyMap(1,2) and setTerrainByMapType(0) go once the page has loaded (loadMap).
        binding.meauseMapBt.setText(getString(StringResources.measureButtonText))
        binding.planningMapBt.setText(getString(StringResources.planningButtonText))
        binding.planningMapBt.setVisibility(View.VISIBLE)

        binding.trMapBt.setVisibility(View.VISIBLE)

        binding.imgMapBt.setVisibility(View.VISIBLE)
        binding.constraintLayout.setVisibility(View.GONE)
        binding.textView.setVisibility(View.GONE)
        binding.textView2.setText(getString(StringResources.geographyMapLabel))
        binding.imageView.setVisibility(View.GONE)
        binding.topGpsImage.setVisibility(View.VISIBLE)
    }

    override fun initViewModel() {
    }

    /**
     * Bridge methods run on a WebView thread, not the main thread, so each one posts its work to
     * the main executor. The weak reference keeps the bridge from holding the fragment alive, and
     * calls that arrive after the fragment is collected do nothing.
     */
    class AndroidInterface(geographyMapFragment: GeographyMapFragment) {

        private val fragmentRef: WeakReference<GeographyMapFragment>

        /**
         * 点击实体
         * @param dataImgAndUrl String
         */
        @JavascriptInterface
        fun clickEntity(dataImgAndUrl: String?) {
            Logger.logDebug("=clickEntity==", dataImgAndUrl)
            // A null or empty payload is dropped before anything is posted.
            if (dataImgAndUrl == null || dataImgAndUrl.isEmpty()) {
                return
            }
            AppExecutors.getMainExecutor()?.execute { fragmentRef.get()?.showEntityDialog(dataImgAndUrl) }
        }

        @JavascriptInterface
        fun getCoordinates(year: String) {

        }

        /**
         * 年份
         */
        @JavascriptInterface
        fun getYear(year: String) {

        }

        /** The page calls this once its functions exist: the earth-mode scripts go now. */
        @JavascriptInterface
        fun loadMap() {
            AppExecutors.getMainExecutor()?.execute {
                fragmentRef.get()?.addJavascript("javascript:historyMap(1,2)")
                fragmentRef.get()?.addJavascript("javascript:setTerrainByMapType(0)")
            }
        }

        /**
         * Ignores its argument and always shows the planning message as a toast.
         */
        @JavascriptInterface
        fun getPlanning(dataImgAndUrl: String?) {
            AppExecutors.getMainExecutor()?.execute {
               ToastUtils.showShort(fragmentRef.get()?.getString(StringResources.planningMessage))
            }
        }

        /**
         * 行走点
         */
        @SuppressLint("SetTextI18n")
        @JavascriptInterface
        fun getPlanningPoint(longitude: String, latitude: String) {
            // While startLong is empty, a tapped point fills the start; after that, every tapped
            // point overwrites the end. So the first tap sets the start, the second sets the end,
            // and a third replaces that end.
            AppExecutors.getMainExecutor()?.execute {
                if (fragmentRef.get()?.startLong?.length == 0){
                    fragmentRef.get()?.binding?.planningStartTx?.setText(fragmentRef.get()?.getString(StringResources.coordinateFormat,longitude,latitude))
                    fragmentRef.get()?.startLong = longitude
                    fragmentRef.get()?.startLat = latitude
                }else{
                    fragmentRef.get()?.binding?.planningEndTx?.setText(fragmentRef.get()?.getString(StringResources.coordinateFormat,longitude,latitude))
                    fragmentRef.get()?.endLong = longitude
                    fragmentRef.get()?.endLat = latitude
                }
            }
        }

        /**
         * An empty keyword shows a toast; otherwise the keyword is passed to the registry with
         * this fragment as sender and a null second argument.
         */
        @JavascriptInterface
        fun getSearch(keyword: String?) {
            if (keyword == null || keyword.isEmpty()) {
                AppExecutors.getMainExecutor()?.execute {
                    ToastUtils.showShort(fragmentRef.get()?.getString(StringResources.searchEmptyMessage))
                }
                return
            }
            AppExecutors.getMainExecutor()?.execute { CallbackRegistry.getInstance().notifyOthers(fragmentRef.get(), keyword, null) }
        }

        init {
            this.fragmentRef = WeakReference<GeographyMapFragment>(geographyMapFragment)
        }

    }

    /**
     * Read when startPlanBt is tapped and changed by the three mode buttons.
     */
    private var planType = 2

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed here and the bridge reference is dropped.
        myWebView?.destroy()
        webInterface = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CallbackRegistry.getInstance().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Hidden while paused and shown again in onResume.
        myWebView?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        myWebView?.visibility = View.VISIBLE
    }

    /**
     * Dispatches on which arguments are present. With both: "searchHomeGeocode" sends the quoted
     * text to the page; otherwise from holds "long,lat", e.g. "114.3,30.5" with searchType 1 sets
     * startLong "114.3" and startLat "30.5". With searchType 0, from is passed unquoted, as two
     * numeric arguments. With only text, an address search runs; with only from, an entity search
     * runs.
     */
    override fun onToCallBack(from: String?, text: String?) {
        if (from != null && text != null) {
            if (from == "searchHomeGeocode") {
                // JSONObject.quote wraps the text in double quotes and escapes quotes and
                // backslashes, so it forms a valid JavaScript string literal.
                addJavascript("javascript:searchHomeGeocode(${JSONObject.quote(text)})")
            } else {
                val array = from.split(",")
                if (searchType == 1) {
                    startLong = array[0]
                    startLat = array[1]
                    binding.planningStartTx.setText(text)
                } else if (searchType == 2) {
                    endLong = array[0]
                    endLat = array[1]
                    binding.planningEndTx.setText(text)
                } else {
                    addJavascript("javascript:searchLocation($from)")
                    searchName = ""
                }
            }
        } else if (from == null && text != null) {
            //search
            addJavascript("javascript:searchAddress(${JSONObject.quote(text)})")
        } else if (from != null && text == null) {
            addJavascript("javascript:signSearchEntity($from)")
        }
    }
}
