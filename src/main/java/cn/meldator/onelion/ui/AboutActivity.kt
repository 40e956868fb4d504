/*
 * Screen at /app/AboutActivity that shows a title and a version line, made of a prefix resource
 * followed by AppInfoUtils.getVersionName(). It loads no data and opts out of the network error
 * view.
 */
package cn.meldator.onelion.ui

import android.view.LayoutInflater
import app.ui.AppInfoUtils
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.databinding.AboutActivityLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import res.StringResources

@Route(path = "/app/AboutActivity")
class AboutActivity : BaseActivity<AboutActivityLayoutBinding, AppViewModel>() {

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): AboutActivityLayoutBinding =
        AboutActivityLayoutBinding.inflate(layoutInflater)

    override fun showNetErrorView(): Boolean = false

    override fun initViewModel() {
        // When titleBarView is null the title is skipped, but the version text is still set.
        titleBarView?.setTitle(getString(StringResources.aboutTitle))
        binding.textView.text =
            getString(StringResources.versionPrefix) + AppInfoUtils.getVersionName()
    }

    override fun initData() {
    }

    override fun requestData() {
    }

}
