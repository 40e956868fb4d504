package app.ui

import android.text.TextUtils

fun Any?.join(str: String = ","): String {
    return joinToString(this, str)
}

/**
 * Arrays and Lists skip nulls and trim each item, e.g. arrayOf(" a", null, "b ") gives "a,b".
 * Other Iterables go through TextUtils.join untrimmed.
 */
fun joinToString(o: Any?, str: String = ","): String {
    var a = ""
    try {
        if (o is Array<*>) {
            for (oo in o) {
                oo?.let {
                    a += (if (a == "") "" else str) + oo.toString().trim()
                }
            }
            return a
        }
        if (o is List<*>) {
            for (oo in o) {
                oo?.let {
                    a += (if (a == "") "" else str) + oo.toString().trim()
                }
            }
            return a
        }
        if (o is Iterable<*>)
            return TextUtils.join(str, o as Iterable<Any>)
        return (o ?: "").toString().trim()
    } catch (e: Exception) {
    }
    return a
}

/**
 * Truncates through Float, e.g. "12.7" gives "12"; unparsable input gives "0".
 */
fun Any?.toIntString(): String {
    try {
        return "$this".toFloat().toInt().join()
    } catch (e: Exception) {
    }
    return "0"
}
