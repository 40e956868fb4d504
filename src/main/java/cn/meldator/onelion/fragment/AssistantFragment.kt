/*
 * Inflates the assistant screen's layout through view binding and registers the fragment under an
 * ARouter path; its data and view-model hooks are empty, so it adds no behavior beyond the layout.
 */
package cn.meldator.onelion.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldator.onelion.base.BaseFragment
import cn.meldator.onelion.databinding.AssistantFragmentLayoutBinding
import cn.meldator.onelion.model.AssistantFragmentViewModel
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/app/AssistantFragment")
class AssistantFragment : BaseFragment<AssistantFragmentLayoutBinding, AssistantFragmentViewModel>() {

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): AssistantFragmentLayoutBinding {
        // False leaves the inflated root unattached; the container only supplies layout
        // parameters.
        return AssistantFragmentLayoutBinding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    override fun initViewModel() {

    }

}
