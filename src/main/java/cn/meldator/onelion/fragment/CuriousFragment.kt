/*
 * Shows a grid of topic tiles and opens a screen chosen by the tapped topic. initView splits a
 * comma-separated string resource into tokens, maps each token to a QuestionCuriousType with a
 * matching description string, and stores the results in questionTypeList. CuriousAdapter displays
 * that list, and onItemClick reads it back by position. A tap routes through FragmentRouter either
 * to a dedicated activity or to WebViewActivity with a page address and a chat-type value.
 * initView must have filled the list before any tap arrives, since clicks index straight into it.
 */
package cn.meldator.onelion.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import cn.meldator.onelion.adapt.CuriousAdapter
import cn.meldator.onelion.base.BaseFragment
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.bean.QuestionCuriousModel
import cn.meldator.onelion.bean.QuestionCuriousType
import cn.meldator.onelion.databinding.MeFragmentLayoutBinding
import cn.meldator.onelion.model.MeFragmentViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import res.DimenIds
import res.StringResources
import router.FragmentRouter
import java.util.Locale

@Route(path = "/app/CuriousFragment")
class CuriousFragment : BaseFragment<MeFragmentLayoutBinding, MeFragmentViewModel>(),
    AdapterView.OnItemClickListener {
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeFragmentLayoutBinding {

        return MeFragmentLayoutBinding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    /**
     * initView rebuilds this from the start, so a view made again on the same instance (back from
     * the back stack) lists each topic once.
     */
    private var questionTypeList = mutableListOf<QuestionCuriousModel>()

    // Builds the topic list from a comma-separated string resource
    override fun initView() {
        super.initView()
        questionTypeList.clear()
        val constants = getString(StringResources.Constants)
        // Resource text such as "A, B" yields the tokens "A" and " B"; the trim on each token
        // removes the space before the type lookup.
        val typeStrings = constants.split(",")
        for (typeString in typeStrings) {
            val type = typeString.trim()
            // fromString can give null here; the when below then picks the empty description, and
            // the constructor call falls back to AREA_HISTORY.
            val questionCuriousType = QuestionCuriousType.fromString(type)
            // Only the seven listed types get a description string; any other type, null included,
            // gets an empty one.
            val content = when (questionCuriousType) {
                QuestionCuriousType.SOMEWHERE -> getString(StringResources.Constants_2)
                QuestionCuriousType.TODAY_HISTORY -> getString(StringResources.Constants_3)
                QuestionCuriousType.MICROORGANISM -> getString(StringResources.Constants_4)
                QuestionCuriousType.CELESTIAL_BODIES -> getString(StringResources.Constants_5)
                QuestionCuriousType.SOLAR_SYSTEM -> getString(StringResources.Constants_6)
                QuestionCuriousType.HUMAN_BODY -> getString(StringResources.Constants_7)
                QuestionCuriousType.SET_NAME -> getString(StringResources.Constants_8)
                else -> {""}
            }
            // The trimmed token is kept as the first argument, so an unrecognized token like "foo"
            // becomes the tile ("foo", "", "", AREA_HISTORY), which opens the local twha5 page
            // when tapped.
            questionTypeList.add(QuestionCuriousModel(type,content,"",questionCuriousType?:QuestionCuriousType.AREA_HISTORY))
        }
        // The adapter is given the same list object that onItemClick indexes, so tile positions
        // and list positions match.
        val adapter = CuriousAdapter(requireContext(),questionTypeList)
        // Grid height grows with the number of items
        binding.gridView.layoutParams.height = questionTypeList.size * (requireContext().resources.getDimension(DimenIds.curious_item_height).toInt())
        binding.gridView.adapter = adapter
        // The fragment itself receives taps through its AdapterView.OnItemClickListener
        // implementation.
        binding.gridView.onItemClickListener = this

    }

    override fun initViewModel() {

    }

    /**
     * Branches are checked in order against the tapped model's type; a type matched by none of
     * them does nothing.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val model = questionTypeList[position]
        if(model.type == QuestionCuriousType.SOMEWHERE){
            FragmentRouter.navigateTo("/app/MapActivity")
        }else if(model.type == QuestionCuriousType.AREA_HISTORY){
            // Web destinations pass a map carrying the page address under "Web_loadUrl" and the
            // HISTORY chat-type value under "QuestionChatType".
            val routeMap :HashMap<String,Any> = HashMap()
            routeMap["Web_loadUrl"] = "file:///android_asset/twha5/index.html"
            routeMap["QuestionChatType"] = QuestionChatType.HISTORY.value
            FragmentRouter.navigateWithMap("/app/WebViewActivity",routeMap)
        }else if(model.type == QuestionCuriousType.TODAY_HISTORY){
            FragmentRouter.navigateTo("/app/TodayActivity")
        }else if(model.type == QuestionCuriousType.HISTORY_FRIEND){
            val routeMap :HashMap<String,Any> = HashMap()
            // HISTORY_FRIEND and GEOGRAPHY_CHANGE load the same local ancientEarth page.
            routeMap["Web_loadUrl"] = "file:///android_asset/ancientEarth/index.html"
            routeMap["QuestionChatType"] = QuestionChatType.HISTORY.value
            FragmentRouter.navigateWithMap("/app/WebViewActivity",routeMap)
        }else if(model.type == QuestionCuriousType.GEOGRAPHY_CHANGE){
            val routeMap :HashMap<String,Any> = HashMap()
            routeMap["Web_loadUrl"] = "file:///android_asset/ancientEarth/index.html"
            routeMap["QuestionChatType"] = QuestionChatType.HISTORY.value
            FragmentRouter.navigateWithMap("/app/WebViewActivity",routeMap)
        }else if(model.type == QuestionCuriousType.GEOLOGY){
            val routeMap :HashMap<String,Any> = HashMap()
            routeMap["Web_loadUrl"] = "file:///android_asset/mapjs/index.html"
            routeMap["QuestionChatType"] = QuestionChatType.HISTORY.value
            FragmentRouter.navigateWithMap("/app/WebViewActivity",routeMap)
        }else if(model.type == QuestionCuriousType.CELESTIAL_BODIES){
            // The query carries the device locale's language code, so an English locale gives
            // ?lang=en.
            val url  = "https://sky.esa.int/esasky/?lang=${Locale.getDefault().language}"
            val routeMap :HashMap<String,Any> = HashMap()
            routeMap["Web_loadUrl"] = url
            routeMap["QuestionChatType"] = QuestionChatType.HISTORY.value
            FragmentRouter.navigateWithMap("/app/WebViewActivity",routeMap)
        }else if(model.type == QuestionCuriousType.SOLAR_SYSTEM){
            val routeMap :HashMap<String,Any> = HashMap()
            routeMap["Web_loadUrl"] = "https://eyes.nasa.gov/apps/solar-system/#/home"
            routeMap["QuestionChatType"] = QuestionChatType.HISTORY.value
            FragmentRouter.navigateWithMap("/app/WebViewActivity",routeMap)
        }else if(model.type == QuestionCuriousType.SET_NAME){
            FragmentRouter.navigateTo("/app/SetNameActivity")
        }else if(model.type == QuestionCuriousType.MICROORGANISM){
            val url  = "https://www.onezoom.org/life?lang=${Locale.getDefault().language}"
            val routeMap :HashMap<String,Any> = HashMap()
            routeMap["Web_loadUrl"] = url
            routeMap["QuestionChatType"] = QuestionChatType.HISTORY.value
            FragmentRouter.navigateWithMap("/app/WebViewActivity",routeMap)
        }else if(model.type == QuestionCuriousType.HUMAN_BODY){
            // HUMAN_BODY opens a chat screen with the SPARRING chat-type value instead of a web
            // page.
            FragmentRouter.navigateWithArg("/app/MessageActivity","QuestionChatType", QuestionChatType.SPARRING.value)
        }else if(model.type == QuestionCuriousType.TODAY_DICTION){
            val url  = "https://www.onezoom.org/life?lang=${Locale.getDefault().language}"
            val routeMap :HashMap<String,Any> = HashMap()
            routeMap["Web_loadUrl"] = url
            routeMap["QuestionChatType"] = QuestionChatType.HISTORY.value
            FragmentRouter.navigateWithMap("/app/WebViewActivity",routeMap)
        }
    }

}
