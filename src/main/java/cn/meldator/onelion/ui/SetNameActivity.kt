/*
 * A form that collects gender, a source book, a surname and a year, then asks the chat backend to
 * suggest names. Tapping an option button highlights it, resets its siblings and copies the
 * button's text into the matching field. Typing a surname or picking a date updates the set-name
 * button through updateSetNameEnabled. requestNames formats the fields into one user message,
 * sends it through ChatApi with a loading dialog shown, and puts the reply in titleText. A reply
 * equal to vipRequiredMessage also opens the VIP pay screen.
 */
package cn.meldator.onelion.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.databinding.SetnameActivityLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import app.chat.ChatApi
import app.ui.ClickUtils
import util.onTextChange
import app.ui.DialogHelper.showDatePicker
import java.util.LinkedList

@Route(path = "/app/SetNameActivity")
class SetNameActivity : BaseActivity<SetnameActivityLayoutBinding, AppViewModel>() {

    /**
     * gender and book keep these defaults until their buttons are tapped; surname and year start
     * empty.
     */
    private var gender: String = "女孩"
    private var book: String = "诗经"
    private var surname: String = ""
    private var year: String = ""

    override fun initData() {

        titleBarView?.setTitle(getString(res.R.string.setNameTitle))

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initListener() {
        super.initListener()

        // Each toggle handler sets both the highlight and the stored value. Because all sibling
        // backgrounds are reset in each handler, only one option in a group looks selected.
        ClickUtils.setThrottledClickListener( binding.genderGirl) {
            binding.genderGirl.background = resources.getDrawable(res.R.drawable.itemSelected)
            binding.genderBoy.background = resources.getDrawable(res.R.drawable.itemUnselected)

            gender = binding.genderGirl.text.toString()

        }

        ClickUtils.setThrottledClickListener( binding.genderBoy) {
            binding.genderGirl.background = resources.getDrawable(res.R.drawable.itemUnselected)
            binding.genderBoy.background = resources.getDrawable(res.R.drawable.itemSelected)
            gender = binding.genderBoy.text.toString()

        }


        // The four book buttons form one group; a new button in the group must be reset in every
        // handler here.
        ClickUtils.setThrottledClickListener( binding.bookShi) {
            binding.bookShi.background = resources.getDrawable(res.R.drawable.itemSelected)
            binding.bookChu.background = resources.getDrawable(res.R.drawable.itemUnselected)
            binding.bookXian.background = resources.getDrawable(res.R.drawable.itemUnselected)
            binding.bookJu.background = resources.getDrawable(res.R.drawable.itemUnselected)
            book = binding.bookShi.text.toString()

        }

        ClickUtils.setThrottledClickListener( binding.bookChu) {
            binding.bookShi.background = resources.getDrawable(res.R.drawable.itemUnselected)
            binding.bookChu.background = resources.getDrawable(res.R.drawable.itemSelected)
            binding.bookXian.background = resources.getDrawable(res.R.drawable.itemUnselected)
            binding.bookJu.background = resources.getDrawable(res.R.drawable.itemUnselected)
            book = binding.bookChu.text.toString()

        }
        ClickUtils.setThrottledClickListener( binding.bookXian) {
            binding.bookShi.background = resources.getDrawable(res.R.drawable.itemUnselected)
            binding.bookChu.background = resources.getDrawable(res.R.drawable.itemUnselected)
            binding.bookXian.background = resources.getDrawable(res.R.drawable.itemSelected)
            binding.bookJu.background = resources.getDrawable(res.R.drawable.itemUnselected)
            book = binding.bookXian.text.toString()

        }

        ClickUtils.setThrottledClickListener( binding.bookJu) {
            binding.bookShi.background = resources.getDrawable(res.R.drawable.itemUnselected)
            binding.bookChu.background = resources.getDrawable(res.R.drawable.itemUnselected)
            binding.bookXian.background = resources.getDrawable(res.R.drawable.itemUnselected)
            binding.bookJu.background = resources.getDrawable(res.R.drawable.itemSelected)
            book = binding.bookJu.text.toString()

        }

        // The surname is trimmed, so input made only of spaces counts as empty and keeps the
        // button disabled.
        binding.xinEdText.onTextChange {
            this@SetNameActivity.surname = binding.xinEdText.text.toString().trim()
            updateSetNameEnabled()

        }

        // The picker's result string is stored as-is in year and later placed straight into the
        // request message.
        ClickUtils.setThrottledClickListener( binding.btYearBt) {
            showDatePicker { timeStamp ->
                this@SetNameActivity.year = timeStamp
                updateSetNameEnabled()
            }
        }

        ClickUtils.setThrottledClickListener( binding.setName) {

            requestNames()

        }

    }



    /**
     * The fields fill the nameFormat placeholders in the order year, surname, gender, book.
     */
    private fun requestNames() {

        val message = getString(res.R.string.nameFormat,this@SetNameActivity.year,this@SetNameActivity.surname,
            this@SetNameActivity.gender,this@SetNameActivity.book)

        val messages = LinkedList<String>()
        val userMessage: JSONObject = JSONObject()
        userMessage.put("role", "user")
        userMessage.put("content", message)
        messages.addLast(Gson().toJson(userMessage))
        // LinkedList.toString wraps its elements in square brackets, so with one message this
        // yields {"messages":[<user message JSON>],"maxTokens":15000}.
        val requestJson = "{\"messages\":" + messages + ",\"maxTokens\":15000}"


        //弹出
        val loadingDialog = showLoad()

        // The dialog is dismissed before the content is checked, so an empty reply closes it and
        // leaves titleText unchanged.
        ChatApi.sendQuestion(requestJson, true,
            {
                    message ->
                loadingDialog.dismiss2()
                if (message.content.isNotEmpty()) {
                    binding.titleText.text = message.content
                    // The reply is shown first, so the VIP notice stays visible behind the pay
                    // screen.
                    if (message.content == getString(res.R.string.vipRequiredMessage)) {
                        ARouter.getInstance().build("/app/VipPayActivity").navigation()
                    }
                }

            })
    }

    /**
     * Called only on surname or year changes; the button's state before the first change is
     * whatever the layout defines.
     */
    private fun updateSetNameEnabled() {
        if (year.isEmpty() || surname.isEmpty()) {
            binding.setName.isEnabled = false
        } else {
            binding.setName.isEnabled = true
        }
    }


    override fun onCreateViewBinding(layoutInflater: LayoutInflater): SetnameActivityLayoutBinding {
        return SetnameActivityLayoutBinding.inflate(layoutInflater)
    }

    override fun requestData() {

    }

    override fun initViewModel() {

    }

    override fun showNetErrorView(): Boolean {
        return false
    }

}
