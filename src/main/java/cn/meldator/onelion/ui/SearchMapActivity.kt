/*
 * A search screen that reaches results in two ways: a grid of preset categories, or a typed query
 * sent from the button or the keyboard's search action. Neither path searches here; both hand text
 * to other listeners through CallbackRegistry.notifyOthers. Results come back as JSON in
 * onToCallBack. The activity registers with the registry in initData and unregisters in onDestroy,
 * so callbacks only reach a live screen. Picking a category or a result sends a formatted string
 * back through the registry and closes the screen. When AppPrefs.isOneLionEnabledByDefault is
 * true, both paths can be stopped by a VIP prompt.
 */
package cn.meldator.onelion.ui

import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import cn.meldator.onelion.adapt.SearchDataAdapter
import cn.meldator.onelion.adapt.SearchTypeAdapter
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.bean.Pois
import cn.meldator.onelion.databinding.SearchMapLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.effective.android.panel.utils.hideSoftInput
import com.google.gson.Gson
import app.ui.AppPrefs
import app.ui.CallbackRegistry
import app.ui.ClickUtils
import app.ui.Logger
import app.ui.ToCallBackListener
import chat.ToastHelper
import executor.AppExecutors

@Route(path = "/app/SearchMapActivity")
class SearchMapActivity : BaseActivity<SearchMapLayoutBinding, AppViewModel>(), ToCallBackListener {

    /**
     * Defaults to 0 unless ARouter injects "chart_load_type". A positive value hides the category
     * grid, and it makes a picked result send the raw "lon,lat" text with the name instead of the
     * quoted four-field string.
     */
    @Autowired(name = "chart_load_type", required = false)
    @JvmField
    var searchType: Int =0

    override fun initData() {
        if(searchType>0){
            binding.gridView.visibility = View.GONE
        }
        // Without this registration, onToCallBack would never receive search results; onDestroy
        // removes it again.
        CallbackRegistry.getInstance().register(this)
        val homeCategoryList = getString(res.R.string.categoryList)
        // Each comma-separated entry becomes one grid cell, so the order of the string resource
        // must match the positions handled in the when below.
        val categories: List<String> = homeCategoryList.split(",")
        val adapter = SearchTypeAdapter(this, categories)
        binding.gridView.adapter = adapter
        binding.gridView.setOnItemClickListener { parent, view, position, id ->
            val userInfo = AppPrefs.getUserInfo()
            val mapLeftCount = userInfo.vipDate
            // Short-circuit evaluation means incrementDailyMapCount is only called when vipDate is
            // not already past the current epoch second and vipDate is below 100. The prompt then
            // appears once the returned count exceeds 5.
            if(AppPrefs.isOneLionEnabledByDefault() && (mapLeftCount< System.currentTimeMillis()/1000 || (mapLeftCount<100 && AppPrefs.incrementDailyMapCount()>5))){
                val title = getString(res.R.string.vipTitle)
                val message = getString(res.R.string.vipMessage)
                showVip(title,message)
                return@setOnItemClickListener
            }
            var customText = ""
            var shortText =getString(res.R.string.allCategory)
            // Each position produces a quoted label and code pair. For example, position 1 yields
            // "<category1 text>","050000". A position above 7 leaves customText empty and keeps
            // the allCategory label.
            when (position) {
                0 ->  customText = "\"$shortText\",\"100000\""
                1 -> {
                    shortText=getString(res.R.string.category1)
                    customText = "\"$shortText\",\"050000\""
                }
                2 -> {
                    shortText=getString(res.R.string.category2)
                    customText = "\"$shortText\",\"110000\""
                }
                3 -> {
                    shortText=getString(res.R.string.category3)
                    customText = "\"$shortText\",\"060000\""
                }
                4 -> {
                    shortText=getString(res.R.string.category4)
                    customText = "\"$shortText\",\"190203|190220\""
                }
                5 -> {
                    shortText=getString(res.R.string.category5)
                    customText = "\"$shortText\",\"190204|190205\""
                }
                6 -> {
                    shortText=getString(res.R.string.category6)
                    customText = "\"$shortText\",\"190213|190214\""
                }
                7 -> {
                    shortText=getString(res.R.string.category7)
                    customText = "\"$shortText\",\"190208\""
                }
            }
            // Listeners receive the pair string and the plain label, and the screen closes right
            // after, so the grid is a one-shot choice.
            CallbackRegistry.getInstance().notifyOthers(this@SearchMapActivity,customText,shortText)
            onBackPressed()

        }


    }

    override fun initView() {
        super.initView()

        titleBarView?.setTitle(getString(res.R.string.searchMapTitle))



    }

    override fun initViewModel() {

    }

    override fun initListener() {
        super.initListener()

        // Throttling keeps quick repeated taps from sending the same query several times.
        ClickUtils.setThrottledClickListener( binding.searchTextBt) {
            goSearch()
        }

        // 设置软键盘搜索按钮点击监听器
        binding.searchEditText.setOnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                goSearch()
                true
            } else {
                false
            }
        }

    }

    /**
     * key is passed through unchanged to notifyOthers. It is null for typed searches and
     * "searchHomeGeocode" when the list's extra row is tapped.
     */
    private fun goSearch(key: String? = null) {
        var searchQuery = binding.searchEditText.text.toString()
        if(AppPrefs.isOneLionEnabledByDefault()){
            val userInfo = AppPrefs.getUserInfo()
            val mapLeftCount =  userInfo.vipDate
            // When the condition holds, the VIP prompt replaces the search and nothing is sent.
            if(((mapLeftCount<System.currentTimeMillis()/1000) && AppPrefs.incrementDailyMapCount()>5) || (mapLeftCount<100 && AppPrefs.incrementDailyMapCount()>5)){
                val title = getString(res.R.string.vipTitle)
                val message = getString(res.R.string.vipMessage)
                showVip(title,message)
                return
            }
        }
        // An empty query sends nothing and leaves the keyboard open.
        if (searchQuery.isNotEmpty()){
            hideSoftInput(this)
            CallbackRegistry.getInstance().notifyOthers(this@SearchMapActivity,key,searchQuery)
        }
    }



    override fun onCreateViewBinding(layoutInflater: LayoutInflater): SearchMapLayoutBinding {
        return SearchMapLayoutBinding.inflate(layoutInflater)
    }

    override fun requestData() {

    }


    override fun showNetErrorView(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        CallbackRegistry.getInstance().unregister(this)
    }

    /**
     * Registry callback with search results. A null or empty poisJson counts as no result and only
     * shows a toast.
     */
    override fun onToCallBack(poisJson: String?, key: String?) {

        if(poisJson?.isNotEmpty()==true){
            Logger.logDebug("==onToCallBack=",poisJson)
            // Parsing happens on the calling thread; only view updates are posted to the main
            // executor, and they are skipped if getMainExecutor returns null.
            val pois = Gson().fromJson(poisJson, Pois::class.java)
            AppExecutors.getMainExecutor()?.execute {

                // Showing the list and hiding the grid switches the screen from category mode to
                // result mode.
                binding.listView.visibility = View.VISIBLE
                binding.gridView.visibility = View.GONE

                // 设置适配器
                binding.listView.adapter = SearchDataAdapter(this, pois.pois)


                // 设置列表项点击事件
                binding.listView.setOnItemClickListener { parent, view, position, id ->
                    if(position==pois.pois!!.size){
                        goSearch("searchHomeGeocode")
                        return@setOnItemClickListener
                    }
                        val poi = pois.pois!![position]
                        val name =  poi.name
                        val address = poi.cityname + name
                        var lonLatText = poi.lonlat
                        // location is the fallback when lonlat is empty.
                        if(lonLatText.isEmpty()){
                            lonLatText = poi.location
                        }
                        // Text without a comma is ignored, so the list stays open. Because of this
                        // check, the split below always has at least two parts, so lonlat[1]
                        // exists.
                        if(!lonLatText.contains(",")){
                            return@setOnItemClickListener
                        }
                        val lonlat = lonLatText.split(",").toTypedArray()
                        var customText = ""
                        if(searchType>0){
                            customText = lonLatText
                            CallbackRegistry.getInstance().notifyOthers(
                                this@SearchMapActivity,customText,name
                            )
                        }else{
                            // With lonLatText "116.4,39.9", cityname "C" and name "A", this builds
                            // "116.4","39.9","A","CA".
                            customText = "\"" +lonlat[0].toString()+"\",\"" +lonlat[1].toString() +  "\",\"$name\",\"${address}\""
                            CallbackRegistry.getInstance().notifyOthers(
                                this@SearchMapActivity,customText,null

                            )
                        }


                    // The screen closes after every poi that passes the comma check, whichever
                    // branch sent it.
                    onBackPressed()
                }
            }
        }else{

            // The toast is posted to the main executor because this callback may arrive off the UI
            // thread.
            AppExecutors.getMainExecutor()?.execute {
                val noResultMessage = getString(res.R.string.noResultMessage)
                ToastHelper.showBottom(noResultMessage)
            }

        }
    }
}
