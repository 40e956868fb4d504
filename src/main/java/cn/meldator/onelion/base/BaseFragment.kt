/*
 * Base fragment that creates a subclass's view binding, a page-state controller and a ViewModel in
 * onCreateView, then runs the subclass hooks in a fixed order in onViewCreated. The ViewModel
 * class comes by reflection from the subclass's second type argument. After each view creation,
 * the first resume calls lazyLoad and later resumes call onResumeTwo, tracked by isFirst.
 */
package cn.meldator.onelion.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui.AlertToast
import cn.meldator.onelion.databinding.LayoutDataViewBinding
import cn.meldator.onelion.model.BaseViewModel
import cn.meldator.onelion.view.dialog.PageStateController
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<V : ViewBinding, VM : BaseViewModel> : Fragment() {

    /**
     * Set to true on each view creation and cleared once lazyLoad runs, so lazyLoad fires at most
     * once per view.
     */
    private var isFirst = true
    lateinit var binding: V
    lateinit var viewModel: VM
    lateinit var dataViewBinding: LayoutDataViewBinding
    lateinit var loadConfig: PageStateController

    abstract fun initData()
    open fun lazyLoad() {}
    protected open fun initListener() {}
    protected open fun initView() {}
    abstract fun initViewModel()
    abstract fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = onCreateViewBinding(inflater, container, savedInstanceState) as V
        // Inflated with the fragment's own layoutInflater and its title bar hidden; it feeds the
        // PageStateController but is not the returned root.
        dataViewBinding = LayoutDataViewBinding.inflate(layoutInflater)
        dataViewBinding.titleBar.visibility = View.GONE
        loadConfig = PageStateController(dataViewBinding).apply {
            restoreFromFragment(this@BaseFragment)
        }
        // ViewModel 类型取自子类的第二个泛型参数
        val type = javaClass.genericSuperclass
        // For a subclass declared as BaseFragment<FooBinding, FooViewModel>, index 1 yields
        // FooViewModel; a non-parameterized superclass falls back to BaseViewModel.
        viewModel = createViewModel(
            this,
            if (type is ParameterizedType) (type.actualTypeArguments[1] as Class<VM>) else (BaseViewModel::class.java as Class<VM>)
        )
        return binding.root
    }

    override fun onDestroyView() {
        // Runs before super on every view teardown, matching restoreFromFragment in onCreateView.
        loadConfig.release()
        super.onDestroyView()
    }

    /** 创建ViewModel  */
    open fun <T : ViewModel> createViewModel(fragment: Fragment, cls: Class<T>): T {
        return ViewModelProvider(fragment).get(cls)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection comes first so routed arguments are in place before the init hooks read them.
        ARouter.getInstance().inject(this)
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        initView()
        initViewModel()
        initData()
        initListener()
    }

    /** 非首次 Resume 时执行  */
    protected open fun onResumeTwo() {}

    /** Resume 时：首次且处于 STARTED 状态执行 lazyLoad，否则执行 onResumeTwo  */
    private fun lazyLoadOrResume() {
        // Both conditions must hold; every other resume goes to onResumeTwo.
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            lazyLoad()
            isFirst = false
        } else {
            onResumeTwo()
        }
    }

    override fun onResume() {
        super.onResume()
        lazyLoadOrResume()
    }

    fun showLong(msg: Any) {
        AlertToast.show(msg)
    }

    fun showShort(msg: Any) {
        AlertToast.showCenter(msg)
    }

    open fun addHeight(view: View) {
        BarUtils.addMarginTopEqualStatusBarHeight(view)
    }
}
