/*
 * Message content kinds keyed by integer codes 0 to 4.
 */
package cn.meldator.onelion.bean

enum class QuestionType(val value: Int) {
    TEXT(0), IMAGE(1), AUDIO(2), TIPS(3), VIDEO(4)

    ;

    companion object {
        /**
         * An unmatched code, for example 5, throws NoSuchElementException.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
