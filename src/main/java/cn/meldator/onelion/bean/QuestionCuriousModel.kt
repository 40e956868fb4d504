/*
 * Mutable card model with a title, note, image and curious type, all defaulted so it can be built
 * empty.
 */
package cn.meldator.onelion.bean

class QuestionCuriousModel(
    var title: String = "",
    var note: String = "",
    var image: String = "",
    var type: QuestionCuriousType = QuestionCuriousType.AREA_HISTORY
) {
}
