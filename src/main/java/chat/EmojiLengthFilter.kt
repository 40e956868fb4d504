/*
 * Limits an EditText to a fixed number of UTF-16 chars without splitting bracketed emoji tags or
 * surrogate pairs. It computes the room left after the replaced span and drops the whole insert if
 * it contains a tag and does not fit. Otherwise it keeps the insert unchanged or trims it to the
 * room left.
 */
package chat

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * 输入框长度过滤器：按原始字符计数；含表情（如 [tiaopi@300]）的输入若整段放不下，则整段丢弃，
 * 不会切裂表情。
 *
 * 在 MsgInputPanel.init() 中通过 `editText.filters = arrayOf(EmojiLengthFilter(500))` 安装。
 */
class EmojiLengthFilter(max: Int) : InputFilter.LengthFilter(max) {

    /**
     * Matches '[', then 1 to 10 chars that are not '[', then ']'.
     */
    private val emojiPattern: Pattern = Pattern.compile("\\[[^\\[]{1,10}\\]")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Example: max 500, dest length 498 and nothing selected gives 2; inserting "[smile]" (7
        // chars, a tag) drops to 0, so "" rejects it.
        var allowedLen = max - (dest.length - (dend - dstart))

        // 含表情且整段放不下：宁可全部不要，也不要切裂表情
        if (emojiPattern.matcher(source).find() && allowedLen < source.length) {
            allowedLen = 0
        }

        // 容量已尽
        if (allowedLen <= 0) return ""

        // 整段放得下 → 保持原样（返回 null）
        if (allowedLen >= end - start) return null

        // 按可用容量截取，处理 surrogate 边界
        var cut = start + allowedLen
        // Backs off one char so a high surrogate is never kept without its low half.
        if (Character.isHighSurrogate(source[cut - 1])) {
            cut--
            if (cut == start) return ""  // surrogate pair 太靠前，放不下任何字符
        }
        return source.subSequence(start, cut)
    }
}
