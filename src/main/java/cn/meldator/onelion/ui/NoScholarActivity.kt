/*
 * Shows a two-level list of NoScholar records grouped by a string key that `parseScholarData`
 * returns, with one header row per key. Each header holds a nested RecyclerView whose adapter
 * lists that group's records only when the group is expanded. Expansion state lives in the outer
 * adapter's map, keyed by header title; tapping a header flips the flag and rebinds that row,
 * which builds a new inner adapter. Tapping a record opens a bottom dialog whose buttons route to
 * other screens or open external search pages.
 */
package cn.meldator.onelion.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldator.onelion.R
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.bean.NoScholar
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.bean.parseScholarData
import cn.meldator.onelion.databinding.HistoryPesonLayoutBinding
import cn.meldator.onelion.databinding.MapListLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import cn.meldator.onelion.view.dialog.CommonDialog
import com.alibaba.android.arouter.facade.annotation.Route
import router.FragmentRouter
import app.ui.NavigationBarUtils.hasNavigationBar
import app.ui.setThrottledClickListener
import java.util.HashMap
import java.util.Locale

@Route(path = "/app/NoScholarActivity")
class NoScholarActivity : BaseActivity<HistoryPesonLayoutBinding, AppViewModel>() {
    override fun initData() {
        titleBarView?.setTitle("历代状元")
        // The grouped map's iteration order becomes the row order, because the outer adapter looks
        // keys up by position.
        val groupedScholarData = parseScholarData(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = BookListAdapter(this, groupedScholarData)
    }

    /**
     * 一级列表适配器
     */
    class BookListAdapter(
        private val context: Context,
        private val data: Map<String, List<NoScholar>>
    ) :
        RecyclerView.Adapter<BookListAdapter.ViewHolder>() {

        /**
         * This is a one-shot flag, so the first group is forced open only on its very first bind.
         * Later binds of position 0 read expandedStates like any other row, which lets the user
         * collapse it.
         */
        private var isInit = true
        /**
         * A title with no entry counts as collapsed.
         */
        private val expandedStates = mutableMapOf<String, Boolean>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_level1, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // `elementAt` walks the key set up to `position` on every bind, so rows follow the
            // map's iteration order.
            val title = data.keys.elementAt(position)
            holder.title.text = title

            // ✅ 首次进入页面默认展开第一个
            var isExpanded = expandedStates[title]
            // On the first bind of row 0 with title T, isExpanded becomes true and T→true is
            // stored. A tap then toggles it to false, and this branch never runs again.
            if (isInit && position == 0) {
                isInit = false
                isExpanded = true
                expandedStates[title] = true
            }
            holder.toggleIcon.setImageResource(
                if (isExpanded == true) R.mipmap.ic_arrow_down else R.mipmap.ic_arrow_right
            )

            // A key with no list falls back to an empty list, giving an empty nested list.
            val books = data[title] ?: emptyList()
            holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
            // The expansion flag is fixed into a fresh inner adapter on each bind. A state change
            // only shows up after the row is rebound, which is why the click handler calls
            // notifyItemChanged.
            holder.recyclerView.adapter =
                BookItemAdapter(context, title, books, isExpanded == true)
        }

        override fun getItemCount(): Int = data.size

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.tv_level1_title)
            val recyclerView: RecyclerView = itemView.findViewById(R.id.rv_level2)
            val toggleIcon: ImageView = itemView.findViewById(R.id.iv_toggle)

            init {
                itemView.setOnClickListener {
                    // The key is read back from the displayed title, so it matches expandedStates
                    // only because onBindViewHolder writes the map key into that TextView.
                    val key = title.text.toString()
                    // A missing entry reads as false, so the first tap on a collapsed group stores
                    // true.
                    expandedStates[key] = !(expandedStates[key] ?: false)
                    notifyItemChanged(adapterPosition)
                }
            }
        }
    }

    /**
     * 二级列表适配器
     */
    class BookItemAdapter(
        private val context: Context,
        private val category: String,          // 当前时代名称
        private val books: List<NoScholar>,
        private val isExpanded: Boolean
    ) : RecyclerView.Adapter<BookItemAdapter.BookItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_level2, parent, false)
            return BookItemViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: BookItemViewHolder, position: Int) {
            // getItemCount returns 0 when collapsed, so this guard mirrors that and binds nothing
            // for a collapsed group.
            if (isExpanded) {
                val noScholar = books[position]

                holder.nameText.text = noScholar.名字
                holder.relationshipText.text = "${noScholar.中历}/${noScholar.西历}"
                holder.descriptionText.text = "${noScholar.生卒年}/${noScholar.籍贯}/${noScholar.备注}"

                // === 点击事件 ===
                holder.rootView.setThrottledClickListener {
                    // A record with a null name gets no dialog.
                    noScholar.名字?.let { name ->
                        showPersonDialog(context, name, category)
                    }
                }
            }

        }

        /**
         * A collapsed group reports zero rows, so its nested list shows nothing.
         */
        override fun getItemCount(): Int = if (isExpanded) books.size else 0

        // 弹出人物相关操作的底部菜单
        @SuppressLint("SetTextI18n")
        fun showPersonDialog(context: Context, personName: String, historyVer: String) {
            // Names containing this marker open no menu at all.
            if (personName.contains("不详")) {
                return
            }
            // 创建视图和处理器
            val binding: MapListLayoutBinding =
                MapListLayoutBinding.inflate(LayoutInflater.from(context))
            // The dialog wraps the binding's root view. Texts and listeners set after show() still
            // apply, because they change the same view instances the dialog displays.
            val bottomDialog = CommonDialog.build(context) {
                setCustomView(binding.root)
                setGravity(CommonDialog.Gravity.GRAVITY_BOTTOM)
                getBottomConfig().setNavigationBarSpacing(hasNavigationBar())
            }
            // 设置按钮处理逻辑
            binding.sixthButton.text = context.getString(R.string.ask_ai_about, personName)
            bottomDialog.show()
            binding.mapHistory.text = context.getString(R.string.history_relationships_query)
            binding.mapHistory.setThrottledClickListener {
                // The target route reads these keys, so their spelling must match what that screen
                // expects.
                val hashMap = HashMap<String, Any>()
                hashMap["HistoryVer"] = historyVer
                hashMap["chart_load_title"] = personName
                hashMap["questionText"] =
                    context.getString(R.string.relationship_between, historyVer, personName)
                FragmentRouter.navigateWithMap("/app/HistoryRelationshipsActivity", hashMap)
                bottomDialog.dismiss()
            }
            binding.mapEm.text = context.getString(R.string.open_chat)
            binding.mapEm.setThrottledClickListener {
                // The dialog is dismissed before navigating, the reverse of the order used by the
                // other buttons.
                bottomDialog.dismiss()
                // 跳转 AI 对话
                val hashMap = HashMap<String, Any>()
                hashMap["QuestionChatType"] = QuestionChatType.HISTORY.value
                hashMap["chart_load_type"] =
                    context.getString(R.string.relationship_ai, historyVer, personName)
                FragmentRouter.navigateWithMap("/app/MessageActivity", hashMap)
            }
            binding.mapHoman.text = context.getString(R.string.baike)
            binding.mapHoman.setThrottledClickListener {
                // Any language other than "zh" switches the page to the English Wikipedia entry.
                val language = Locale.getDefault().language
                var url = "https://baike.baidu.com/item/$personName"
                if (language != "zh") url = "https://en.wikipedia.org/wiki/$personName"
                // startActivity throws when no app can handle the VIEW intent. The catch then
                // opens the same URL in the in-app web view route.
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                } catch (e: Exception) {
                    val hashMap = HashMap<String, Any>()
                    hashMap["Web_loadUrl"] = url
                    FragmentRouter.navigateWithMap("/app/WebViewActivity", hashMap)
                }
                // This runs after either path, so the dialog closes whether the external app or
                // the fallback opened.
                bottomDialog.dismiss()
            }
            binding.jumpToVideo.setThrottledClickListener {
                val language = Locale.getDefault().language
                // This is the same locale rule as above: a video search on one site for "zh", on
                // another for any other language.
                var url = "https://search.bilibili.com/all?keyword=$personName"
                if (language != "zh") url = "https://www.youtube.com/results?search_query=$personName"
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                } catch (e: Exception) {
                    val hashMap = HashMap<String, Any>()
                    hashMap["Web_loadUrl"] = url
                    FragmentRouter.navigateWithMap("/app/WebViewActivity", hashMap)
                }
                bottomDialog.dismiss()
            }
            // This button is hidden for every person shown from this screen.
            binding.fifthButton.isVisible = false
        }

        inner class BookItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameText: TextView = itemView.findViewById(R.id.tv_book_name)
            val relationshipText: TextView = itemView.findViewById(R.id.tv_relationship)
            val descriptionText: TextView = itemView.findViewById(R.id.tv_description)

            val rootView: View = itemView.findViewById(R.id.root)
        }
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): HistoryPesonLayoutBinding {
        return HistoryPesonLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Returning false tells the base class this screen has no network error view.
     */
    override fun showNetErrorView(): Boolean {
        return false
    }

    /**
     * There is nothing to set up, since the list is built entirely from locally parsed data in
     * initData.
     */
    override fun initViewModel() {
    }

    override fun requestData() {
    }
}
