/*
 * Shows a list of entries for the current date, each parsed from JSON by getHistoryJson. initData
 * builds a date key and reads cached JSON for it from the local database. On a hit it parses and
 * shows that JSON. On a miss it calls getHistoryText, which shows a loading dialog, asks
 * ChatApi.queryHistory, stores the reply under the same key and then shows it. Both paths append
 * to the shared bookList before loadBookData attaches an adapter. Tapping a row's text opens the
 * message screen in HISTORY mode.
 */
package cn.meldator.onelion.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatApi
import app.ui.ImageLoader
import app.ui.setThrottledClickListener
import cn.meldator.onelion.base.BaseFragment
import cn.meldator.onelion.bean.HistoryYearModel
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.bean.Relationship
import cn.meldator.onelion.bean.getHistoryJson
import cn.meldator.onelion.databinding.HistoryPesonLayoutBinding
import cn.meldator.onelion.databinding.WorkLoadingLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import cn.meldator.onelion.utils.SQLiteManager
import cn.meldator.onelion.view.dialog.ButtonStyle
import cn.meldator.onelion.view.dialog.CommonDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import res.ColorIds
import res.LayoutIds
import res.StringResources
import res.ViewIds
import router.FragmentRouter
import java.net.URLEncoder
import java.util.Calendar

@Route(path = "/app/TodayFragment")
class TodayHistoryFragment : BaseFragment<HistoryPesonLayoutBinding, AppViewModel>() {

    /**
     * Shared by the cache path and the network path; rows are only appended, never cleared, and
     * the adapter reads this same list.
     */
    private val bookList = mutableListOf<Relationship>()

    /**
     * Annotated for ARouter injection under the name QuestionChatType. The default 0 selects the
     * China question and "history" key in initData; any other value, null included, selects the
     * world question and "dict" key.
     */
    @JvmField
    @Autowired(name = "QuestionChatType", required = false)
    var msgSessionType: Int? = 0

    override fun initViewModel() {

    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): HistoryPesonLayoutBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return HistoryPesonLayoutBinding.inflate(inflater, container, false)
    }

    /**
     * The cacheKey parameter is the key built in initData, such as "history20240305", not a bare
     * year.
     */
    private fun getHistoryText(question: String, cacheKey: String, inputText: String) {

        // The dialog is already showing when returned, so it stays up for the whole request and is
        // dismissed first in the callback, whatever the reply.
        val dialog = showLoad()

        // The body is built by string interpolation: question is URL-encoded before it goes in,
        // while inputText is inserted as is.
        ChatApi.queryHistory(
            "{\"messages\":\"${URLEncoder.encode(question)}\",\"inputText\":\"${inputText}\"}"
        ) {
            dialog.dismiss2()
            // A null reply only dismisses the dialog, so the list stays unset.
            it?.let {
                // A reply equal to the noHistoryResult string opens the VIP dialog and is not
                // cached. Empty content matches neither branch, so nothing is shown or stored.
                if (it.content.isNotEmpty() && it.content == getString(StringResources.noHistoryResult)) {
                    showVip(getString(StringResources.vipDialogMessage), getString(StringResources.vipDialogTitle))
                } else if ((it.content.isNotEmpty())) {
                    val dataInfo = HistoryYearModel().apply {
                        historyJson = it.content
                        year = cacheKey
                    }
                    // The raw reply is stored under cacheKey before parsing, so a later initData
                    // with the same key reads it from the database even if parsing yields no rows.
                    SQLiteManager.instance.historyYearDao().insert(dataInfo)
                    val list = getHistoryJson(it.content)
                    if (!list.isNullOrEmpty()) {
                        bookList.addAll(list)
                    }
                    // Runs even when parsing gave no rows, which leaves an empty list on screen.
                    loadBookData()
                }
            }
        }

    }

    private fun loadBookData() {
        // Each call installs a new layout manager and a new adapter instead of notifying an
        // existing one.
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = BookListAdapter(bookList)
    }

    private inner class BookListAdapter(private val books: List<Relationship>) :
        RecyclerView.Adapter<BookListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.historyPersonItem, parent, false)
            return ViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
        ) {
            val book = books[position]
            holder.nameText.text = book.name
            holder.relationshipText.text = book.relationships
            // With no main value only the description is shown; otherwise the descriptionWithMain
            // format combines description and main.
            if (book.main.isNullOrEmpty()) {
                holder.descriptionText.text = book.description
            } else {
                holder.descriptionText.text =
                    getString(StringResources.descriptionWithMain,book.description,book.main)
            }

            // Tapping the name, the relationship or the description opens the chat screen in
            // HISTORY mode, with a question built from this row's relationship and name.
            holder.nameText.setThrottledClickListener {
                // chart_load_type carries the question text built from the relationshipQuestion
                // format with this row's relationships and name.
                val params = hashMapOf<String, Any>(
                    "QuestionChatType" to QuestionChatType.HISTORY.value,
                    "chart_load_type" to getString(StringResources.relationshipQuestion,book.relationships,book.name)
                )
                FragmentRouter.navigateWithMap("/app/MessageActivity", params)
            }
            holder.relationshipText.setThrottledClickListener {
                val params = hashMapOf<String, Any>(
                    "QuestionChatType" to QuestionChatType.HISTORY.value,
                    "chart_load_type" to getString(StringResources.relationshipQuestion,book.relationships,book.name)
                )
                FragmentRouter.navigateWithMap("/app/MessageActivity", params)
            }
            holder.descriptionText.setThrottledClickListener {
                val params = hashMapOf<String, Any>(
                    "QuestionChatType" to QuestionChatType.HISTORY.value,
                    "chart_load_type" to getString(StringResources.relationshipQuestion,book.relationships,book.name)
                )
                FragmentRouter.navigateWithMap("/app/MessageActivity", params)
            }
        }

        override fun getItemCount(): Int {
            return books.size
        }

        inner class ViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
            val nameText: TextView = view.findViewById(ViewIds.nameText)
            val relationshipText: TextView = view.findViewById(ViewIds.relationshipText)
            val descriptionText: TextView = view.findViewById(ViewIds.descriptionText)
        }
    }

    /**
     * Builds a cancelable, centered dialog around the loading layout with no buttons, shows it and
     * returns it so the caller can dismiss it.
     */
    private fun showLoad(): CommonDialog {
        // 使用 ViewBinding 初始化自定义视图
        val binding = WorkLoadingLayoutBinding.inflate(LayoutInflater.from(requireContext()))

        // 创建对话框
        val dialog = CommonDialog.create(requireContext()) {
            setCustomView(binding.root)
            // The user can close the dialog before the reply arrives; the callback still calls
            // dismiss2 on it.
            setCancelable(true)
            setGravity(CommonDialog.Gravity.GRAVITY_CENTER)
            centerConfig.setButtonStyle(ButtonStyle.NONE)
            centerConfig.setMessage(getString(StringResources.loadingMessage))
            centerConfig.setTextColor(ColorIds.loadingText)
            centerConfig.setShowCancel(false)
            centerConfig.setShowConfirm(false)
        }

        // 加载 GIF
        context?.let {
            ImageLoader.loadImage(
                it,
                "file:///android_asset/earthsearch.gif",
                binding.loadImg
            )
        }

        // 显示对话框
        dialog.show2()
        return dialog
    }

    private fun showVip(msg: String, titleText: String) {
        // With no context no dialog is created, and the null-safe calls below do nothing.
        val dialog = context?.let {
            CommonDialog.create(it) {
                centerConfig.setTitle(titleText)
                centerConfig.setMessage(msg)
                centerConfig.setGravity(Gravity.START)
                centerConfig.setConfirmText(getString(StringResources.vipDialogConfirm))
                centerConfig.setButtonStyle(ButtonStyle.SINGLE)
                setCancelable(true)
            }
        }
        // The confirm handler opens /app/VipPayActivity through ARouter and returns true.
        dialog?.setBottomConfirmValidator {
            ARouter.getInstance().build("/app/VipPayActivity").navigation()
            true
        }
        dialog?.show2()
    }

    @SuppressLint("StringFormatInvalid")
    override fun initData() {
        // 获取日历实例，设置为当前日期和时间
        val calendar = Calendar.getInstance()

        // 使用 Calendar 类获取年、月、日
        var year = calendar.get(Calendar.YEAR)
        var month = calendar.get(Calendar.MONTH) + 1// 月份从 0 开始，因此需要加 1
        var day = calendar.get(Calendar.DAY_OF_MONTH)

        // The month and day are padded to two digits: on 5 March 2024 this gives "dict20240305",
        // and chinaCacheKey gives "history20240305".
        var cacheKey = "dict$year${"%02d".format(month)}${"%02d".format(day)}"

        var chinaCacheKey = "history$year${"%02d".format(month)}${"%02d".format(day)}"

        var region = "世界"
        var question = getString(StringResources.worldHistoryQuestion, month.toString(), day.toString())


        // Only 0 switches to the China region, question and key; the world values set above apply
        // otherwise.
        if (msgSessionType == 0) {
            region = "中国"
            question = getString(StringResources.chinaHistoryQuestion, month.toString(), day.toString())
            cacheKey = chinaCacheKey
        }
        // Only the first matching row's JSON is used.
        val cachedRows = SQLiteManager.instance.historyYearDao().findHistoryYearModel(cacheKey)

        var cachedJson: String? = null
        if (cachedRows.isNotEmpty()) {
            cachedJson = cachedRows[0].historyJson
        }

        // A null or empty cached JSON counts as a miss and goes to the network.
        if (cachedJson.isNullOrEmpty()) {
            // The inputText is built without padding, so on 5 March with the China region it reads
            // "中国3月5日".
            getHistoryText(question, cacheKey, "$region${month}月${day}日")

        } else {
            val list = getHistoryJson(cachedJson)
            if (!list.isNullOrEmpty()) {
                bookList.addAll(list)
            }
            loadBookData()
        }
    }
}
