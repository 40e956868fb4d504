package cn.meldator.onelion.view.dialog

/**
 * Buttons of a centre dialog: cancel and confirm side by side, confirm above cancel, confirm
 * alone, or none.
 */
enum class ButtonStyle {
    HORIZONTAL,
    VERTICAL,
    SINGLE,
    NONE
}
