/*
 * Turns arbitrary values into trimmed, separator-joined text, and numeric text into integer text.
 */
package app.ui

import android.text.TextUtils

fun Any?.join(separator: String = ","): String {
    return joinToString(this, separator)
}

/**
 * Arrays and Lists skip null items and trim each one, so [" a", null, "b "] gives "a,b". Other
 * Iterables are joined untrimmed through TextUtils. Anything else becomes its trimmed text, and
 * null becomes "".
 */
fun joinToString(value: Any?, separator: String = ","): String {
    var result = ""
    try {
        if (value is Array<*>) {
            for (item in value) {
                item?.let {
                    result += (if (result == "") "" else separator) + item.toString().trim()
                }
            }
            return result
        }
        if (value is List<*>) {
            for (item in value) {
                item?.let {
                    result += (if (result == "") "" else separator) + item.toString().trim()
                }
            }
            return result
        }
        if (value is Iterable<*>)
            return TextUtils.join(separator, value)
        return (value ?: "").toString().trim()
    } catch (e: Exception) {
    }
    return result
}

fun Any?.toIntString(): String {
    try {
        // Truncates toward zero through Float: "12.7" gives "12" and "-3.9" gives "-3". Unparsable
        // text gives "0".
        return "$this".toFloat().toInt().join()
    } catch (e: Exception) {
    }
    return "0"
}
