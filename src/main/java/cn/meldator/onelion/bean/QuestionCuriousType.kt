package cn.meldator.onelion.bean

/**
 * The topics of the topic grid, by the title that the comma-separated topic list gives them.
 */
enum class QuestionCuriousType(val value: String) {
    SOMEWHERE("Somewhere on Earth"), AREA_HISTORY("History of a region"), TODAY_HISTORY("Today in history"),
    HISTORY_FRIEND("Ancient friends"), GEOGRAPHY_CHANGE("Changing geography"), GEOLOGY("Geology"),
    CELESTIAL_BODIES("Celestial bodies"), SOLAR_SYSTEM("Solar system"), SET_NAME("Name generator"),
    MICROORGANISM("Tree of life"), HUMAN_BODY("Human body"), TODAY_DICTION("Word of the day")

    ;

    companion object {
        /**
         * Null when no topic has this title.
         */
        fun fromString(value: String) = values().firstOrNull { it.value == value }
    }
}
