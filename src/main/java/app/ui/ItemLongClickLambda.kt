/*
 * Binds a callback to one item so a no-argument click slot can run it.
 */
package app.ui

// Long-click handler bound to one row's item
class ItemLongClickLambda<T>(private val onLongClick: (T) -> Unit, private val item: T) : () -> Unit {
    override fun invoke() { onLongClick(item) }
}
