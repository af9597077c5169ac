/*
 * Reads or writes one Compose MutableState picked by idx. 0 returns the size of its list; the
 * others store an empty list, true or false and return Unit.
 */
package app.ui

import androidx.compose.runtime.MutableState

// State lambdas — list size, selection reset and dialog visibility updates
class DialogStateAction(private val state: MutableState<*>, private val idx: Int) : () -> Any {
    override fun invoke(): Any {
        when (idx) {
            // The state must hold a List here, or the cast throws.
            0 -> return (state.value as List<*>).size
            1, 4, 7, 9 -> @Suppress("UNCHECKED_CAST") (state as MutableState<Any>).value = emptyList<Any>()
            2, 6, 14 -> @Suppress("UNCHECKED_CAST") (state as MutableState<Any>).value = true
            else -> @Suppress("UNCHECKED_CAST") (state as MutableState<Any>).value = false
        }
        return Unit
    }
}
