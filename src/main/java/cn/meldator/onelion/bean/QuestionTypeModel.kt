/*
 * Mutable entry model with display text, an image, a nullable chat type defaulting to OTHER and a
 * nullable vision type.
 */
package cn.meldator.onelion.bean

class QuestionTypeModel(
    var title: String = "",
    var note: String = "",
    var image: String = "",
    var type:QuestionChatType? = QuestionChatType.OTHER,
    var visionType:QuestionVisionType? = null,
) {
    /**
     * Entries built with a vision type get a null chat type rather than the OTHER default.
     */
    constructor(title: String, note: String, image: String, visionType: QuestionVisionType): this(title,note,image,null,visionType)

}
