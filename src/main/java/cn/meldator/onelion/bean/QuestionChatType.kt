/*
 * Chat topic categories, each tied to a fixed integer code from 1 to 18.
 */
package cn.meldator.onelion.bean

enum class QuestionChatType(val value: Int) {
    HISTORY(1), BIOLOGY(2), GEOGRAPHY(3), ASTRONOMY(4), HUMANITIES(5), FOOD(6), IDENTIFICATION(7), WORK(8), OPERATION(9),
    WRITING(10), KEYWORDS(11), LANGUAGE(12), THINKING(13), TRAVEL(14), SPARRING(15), MUSIC(16), MEETINGNOTES(17),  OTHER(18)


    ;

    companion object {
        /**
         * Linear lookup by code; an unknown code such as 0 throws NoSuchElementException instead
         * of returning null.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }

}
