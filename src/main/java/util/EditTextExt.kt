package util

import android.widget.TextView
import androidx.core.widget.doAfterTextChanged

/** Runs block after every change of the text. */
fun TextView.onTextChange(block: () -> Unit) = doAfterTextChanged { block() }
