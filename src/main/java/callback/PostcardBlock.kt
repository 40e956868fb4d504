package callback

import com.alibaba.android.arouter.facade.Postcard

/**
 * Configures a [Postcard] (extras, flags) before it is navigated.
 */
typealias PostcardBlock = (Postcard) -> Unit
