/*
 * Inflates the main screen's layout through view binding and registers the fragment under an
 * ARouter path; its data and view-model hooks are empty, so it adds nothing beyond the layout.
 */
package cn.meldator.onelion.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldator.onelion.base.BaseFragment
import cn.meldator.onelion.databinding.MainFragmentLayoutBinding
import cn.meldator.onelion.model.MainFragmentViewModel
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/app/MainFragment")
class MainFragment : BaseFragment<MainFragmentLayoutBinding, MainFragmentViewModel>() {
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MainFragmentLayoutBinding {
        // False keeps the inflated root unattached while the container supplies layout parameters.
        return MainFragmentLayoutBinding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    override fun initViewModel() {

    }

}
