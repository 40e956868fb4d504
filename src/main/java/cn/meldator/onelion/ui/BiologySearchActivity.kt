/*
 * initData reads the mode and fills the tag grid. initListener starts a search from the icon or
 * from the keyboard's search key. search posts a JSON request to ChatApi.queryBiology, parses the
 * reply as one record and lists it. Tapping a tag or the listed record calls pick, which sets the
 * activity result and finishes.
 */
package cn.meldator.onelion.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import app.chat.ChatApi
import app.ui.ClickUtils
import cn.meldator.onelion.adapt.AncientBiologyRecord
import cn.meldator.onelion.adapt.AncientBiologySearchAdapter
import cn.meldator.onelion.adapt.BiologyTagAdapter
import cn.meldator.onelion.adapt.ModernBiologyRecord
import cn.meldator.onelion.adapt.ModernBiologySearchAdapter
import cn.meldator.onelion.adapt.getAncientBiologyTags
import cn.meldator.onelion.adapt.getBiologyTags
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.bean.QuestionType
import cn.meldator.onelion.databinding.BiologySearchLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.effective.android.panel.utils.hideSoftInput
import com.google.gson.Gson
import org.json.JSONObject
import res.StringResources
import java.net.URLEncoder
import java.util.Locale

/**
 * Species search, opened by the map for a result with "isModernBiology" (true: living species,
 * false: fossils). A tag returns its "tagId"; a species found by name returns "biologyKey" (living)
 * or "varId" (fossil). Every result carries "isModernBiology" back.
 */
@Route(path = "/app/BiologySearchActivity")
class BiologySearchActivity : BaseActivity<BiologySearchLayoutBinding, AppViewModel>() {
    /**
     * Set in initData before any tag or search result can be picked. pick echoes it back with the
     * result.
     */
    private var isModernBiology = true

    override fun onCreateViewBinding(layoutInflater: LayoutInflater) = BiologySearchLayoutBinding.inflate(layoutInflater)

    override fun initViewModel() {}

    override fun requestData() {}

    override fun showNetErrorView() = false

    override fun initView() {
        super.initView()
        titleBarView?.setTitle(getString(StringResources.biologySearchTitle))
    }

    override fun initData() {
        // When the caller gives no extra, the screen searches living species.
        isModernBiology = intent.getBooleanExtra("isModernBiology", true)
        val tags = if (isModernBiology) getBiologyTags(this) else getAncientBiologyTags(this)
        binding.gridView.adapter = BiologyTagAdapter(this, tags)
        // The position indexes the same tags list that was given to the adapter.
        binding.gridView.setOnItemClickListener { _, _, position, _ -> pick("tagId", tags[position].id) }
    }

    override fun initListener() {
        super.initListener()
        // Throttled, so a fast double tap on the icon sends only one query.
        ClickUtils.setThrottledClickListener(binding.imageView) { search() }
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            // Returns true only for the search action, so the editor keeps its default handling of
            // other keyboard actions.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    /** Asks the server for the named species and lists the record it answers. */
    private fun search() {
        val query = binding.searchEditText.text.toString().trim()
        // Whitespace-only input trims to "" and sends nothing, so no loading dialog is shown.
        if (query.isEmpty()) return
        hideSoftInput(this)
        showLoadingDialog()
        // As the map's species sheet asks: outside Chinese locales the name carries "eng".
        val inputText = if ("zh" == Locale.getDefault().language) query else "${query}eng"
        // Only the prompt is URL-encoded. inputText goes into the JSON as typed, apart from the
        // "eng" suffix.
        val prompt = URLEncoder.encode(getString(StringResources.biologySearchQuery, query), "UTF-8")
        val msg = JSONObject().put("messages", prompt).put("inputText", inputText).toString()
        ChatApi.queryBiology(msg) { reply ->
            dismissLoadingDialog()
            // The reply can arrive after the user has left. Once the loading dialog is closed, the
            // views are left alone.
            if (isFinishing || isDestroyed) return@queryBiology
            // A null reply or a non-text reply is shown as a toast: the reply's content when there
            // is one, else the no-response message.
            if (reply == null || reply.msgType != QuestionType.TEXT) {
                showShort(reply?.content ?: getString(StringResources.noResponseMessage))
                return@queryBiology
            }
            try {
                if (isModernBiology) {
                    // The reply holds a single record. It is wrapped in a one-element list, so
                    // position 0 is the only one the click listener can receive.
                    val records = listOf(Gson().fromJson(reply.content, ModernBiologyRecord::class.java))
                    binding.listView.adapter = ModernBiologySearchAdapter(this, records)
                    // The key is sent as a string extra, so the receiver reads it with
                    // getStringExtra.
                    binding.listView.setOnItemClickListener { _, _, p, _ -> pick("biologyKey", records[p].key.toString()) }
                } else {
                    val records = listOf(Gson().fromJson(reply.content, AncientBiologyRecord::class.java))
                    binding.listView.adapter = AncientBiologySearchAdapter(this, records)
                    binding.listView.setOnItemClickListener { _, _, p, _ -> pick("varId", records[p].vid) }
                }
                // The headings and the list become visible only after a record has parsed.
                binding.secondTextView.visibility = View.VISIBLE
                binding.listView.visibility = View.VISIBLE
            } catch (e: Exception) {
                // Not a record: the server's words (a VIP notice, for example) are shown as they are.
                showShort(reply.content)
            }
        }
    }

    private fun pick(key: String, value: String?) {
        // RESULT_OK always carries the mode together with exactly one of tagId, biologyKey or
        // varId.
        setResult(RESULT_OK, Intent().putExtra("isModernBiology", isModernBiology).putExtra(key, value))
        finish()
    }
}
