/*
 * Accepts log text and discards it, because log has an empty body.
 */
package app.ui

object LogSink {
    fun log(text: String) {
    }
}
