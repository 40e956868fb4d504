/*
 * Builds ARouter postcards from a path plus key-value arguments, either to create a Fragment or to
 * start an Activity. Each argument is put onto the postcard by its runtime type, then navigation()
 * resolves the route. The map-based navigation methods all go through navigateWithOptions, which
 * adds optional transitions and a request code. Fragment-initiated results go instead through the
 * startForResult extension, which builds an Intent and lets the Fragment itself receive
 * onActivityResult. initRouter sets up ARouter with the Application before any route is built.
 */
package router

import callback.PostcardBlock
import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils

/**
 * Route navigation through ARouter, by path.
 */
object FragmentRouter {

    fun createFragment(path: String): Fragment {
        return buildFragment(path, hashMapOf())
    }

    fun createFragmentWithArg(path: String, cmdKey: String, cmdValue: Any): Fragment {
        return buildFragment(path, hashMapOf<String, Any>().apply {
            put(cmdKey, cmdValue)
        })
    }

    /**
     * @param path Fragment注解路径
     * @param params 配置传参列表
     */
    fun buildFragment(path: String, params: HashMap<String, Any>): Fragment {
        // navigation() returns an untyped object, and the cast fails if the path resolves to
        // anything other than a Fragment.
        return ARouter.getInstance().build(path).apply {
            // Int, String, Long, Boolean and Float values get typed extras; any other value goes
            // through withObject. For example, 3L becomes withLong, while a Double goes to
            // withObject.
            params.forEach { (key, value) ->
                when (value) {
                    is Int -> withInt(key, value)
                    is String -> withString(key, value)
                    is Long -> withLong(key, value)
                    is Boolean -> withBoolean(key, value)
                    is Float -> withFloat(key, value)
                    else -> withObject(key, value)
                }
            }
        }.navigation() as Fragment
    }

    /**
     * 初始化ARouter
     */
    @JvmStatic
    fun initRouter(application: Application) {
        ARouter.init(application)
    }

    /**
     * 拓展[ARouter]类，用于Fragment内部调用startActivityForResult
     * @param fragment 调用该方法的Fragment
     * @param postcard 路由请求的Postcard
     * @param requestCode 请求号
     */
    fun ARouter.startForResult(fragment: Fragment, postcard: Postcard, requestCode: Int) {
        // completion fills in the postcard's destination class and extras from the route table, so
        // it must run before either is read below.
        LogisticsCenter.completion(postcard)
        // requireActivity throws if the Fragment is not attached to an Activity.
        val intent = Intent(fragment.requireActivity(), postcard.destination).apply {
            putExtras(postcard.extras)
        }
        // The Fragment starts the Activity itself, so the result comes back to that Fragment's
        // onActivityResult rather than to its Activity's.
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * @param path Activity注解路径
     */
    fun navigateTo(path: String) {
        ARouter.getInstance()
                .build(path)
                .navigation()
    }

    /**
     * @param path Activity注解路径
     * @param block 对Postcard进行配置，如：
     * withString("key", "value")
     */
    fun navigateWith(path: String, block: PostcardBlock) {
        ARouter.getInstance()
                .build(path)
                .apply {
                    // The caller's block runs before navigation, so any extras it adds go with the
                    // request.
                    block.invoke(this)
                    navigation()
                }
    }

    fun navigateWith(path: String, params: HashMap<String, Any>) {
        navigateWithMap(path, params)
    }

    /**
     * @param path Activity注解路径
     */
    fun navigateWithArg(path: String, cmdKey: String, cmdValue: Any) {
        navigateWithMap(path, hashMapOf<String, Any>().apply {
            put(cmdKey, cmdValue)
        })
    }

    /**
     * @param path Activity注解路径
     */
    @JvmStatic
    fun navigateWithMap(path: String, paramsMap: Map<String, Any?>) {
        navigateWithOptions(path, paramsMap, null, null, null)
    }

    /**
     * 拓展[Fragment]类，用于Fragment内跳转到Activity，完成时也会回调
     * 重写onActivityResult方法
     *
     * @param fragment  发起跳转、接收结果的Fragment
     * @param path      Activity注解路径
     * @param cmdKey    参数键值，Key
     * @param cmdValue  参数键值，Value
     * @param requestCode 请求号
     */
    fun navigateForResult(fragment: Fragment,
                          path: String,
                          cmdKey: String,
                          cmdValue: Any,
                          requestCode: Int) {
        // The single argument is typed the same way as in buildFragment.
        val postcard = ARouter.getInstance().build(path).apply {
            when (cmdValue) {
                is Int -> withInt(cmdKey, cmdValue)
                is String -> withString(cmdKey, cmdValue)
                is Long -> withLong(cmdKey, cmdValue)
                is Boolean -> withBoolean(cmdKey, cmdValue)
                is Float -> withFloat(cmdKey, cmdValue)
                else -> withObject(cmdKey, cmdValue)
            }
        }
        // startForResult is declared as an ARouter extension inside this object, so it needs an
        // ARouter receiver, which apply provides here.
        ARouter.getInstance().apply {
            startForResult(fragment = fragment,
                           postcard = postcard,
                           requestCode = requestCode)
        }
    }

    /**
     * @param path          Activity注解路径
     * @param paramsMap     传参列表
     * @param requestCode   请求号，为null时直接跳转
     * @param enterAnimRes  进入动画资源ID
     * @param exitAnimRes   退出动画资源ID
     */
    fun navigateWithOptions(path: String,
                            paramsMap: Map<String, Any?>,
                            requestCode: Int?,
                            enterAnimRes: Int?,
                            exitAnimRes: Int?) {
        val postcard = ARouter.getInstance().build(path).apply {
            // Null map values fall to the else branch and reach withObject as null.
            paramsMap.forEach { (key, value) ->
                when (value) {
                    is Int -> withInt(key, value)
                    is String -> withString(key, value)
                    is Long -> withLong(key, value)
                    is Boolean -> withBoolean(key, value)
                    is Float -> withFloat(key, value)
                    else -> withObject(key, value)
                }

            }
            // A transition is set only when both animations are given; if just one is given, it is
            // ignored.
            if (enterAnimRes != null && exitAnimRes != null) {
                withTransition(enterAnimRes, exitAnimRes)
            }
        }
        // With a request code, the launch goes from ActivityUtils' current top Activity, so the
        // result comes back to that Activity; without one, it is a plain launch.
        when (requestCode) {
            null -> postcard.navigation()
            else -> postcard.navigation(ActivityUtils.getTopActivity(), requestCode)
        }
    }
}
