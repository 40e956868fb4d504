/*
 * Feature kinds keyed by integer codes 1 to 25; the codes run consecutively in declaration order,
 * so each entry's code is its ordinal plus one.
 */
package cn.meldator.onelion.bean

enum class QuestionVisionType(val value: Int) {
    IMAG_BIKE(1),
    VIEW_BIKE(2),//景点冒险
    HUMAM_BIKE(3),
    MOVIE_BIKE(4),
    TEXT_GET(5),//文字盒子
    WORK_WORD(6),
    LESSON_PLAN(7),//教案助手
    EXS_LEARN(8),
    CONTRACT(9),//合同解析
    EXAM(10),
    QUESTIONS(11),//作答评分
    ESSAY(12),
    NOVEL(13),
    COMPOSITION(14),//作文写作
    KEYWORDS(15),//关键字提取
    INFORMATION(16),
    TRANSLATE(17),//文字翻译
    PAINTING(18),//我的画廊
    MEET_KEYS(19),
    INTERVIEW(20),
    SET_NAME(21),
    EMOTIONAL(22),
    FOOD_EFFICACY(23),//食材功效
    TRAVEL_GUIDE(24),
    CASE_OTHER(25)
    ;

    companion object {
        /**
         * Scans all entries; a code outside 1 to 25 throws NoSuchElementException.
         */
        fun fromInt(value: Int) = values().first { it.value == value }

    }

}
