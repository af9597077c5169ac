/*
 * Adapts a stored action to a no-argument function. Kind 8 reads the Ref's element at click time,
 * so the action last assigned to it is the one that runs. A target that is not a function does
 * nothing.
 */
package app.common

import kotlin.jvm.internal.Ref

/**
 * A click that runs a stored action: the action itself (kind 24, a BackupToggleAction) or the one
 * held in a Ref (kind 8).
 */
class Holder(private val target: Any, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val action = if (kind == 8) (target as Ref.ObjectRef<*>).element else target
        (action as? () -> Unit)?.invoke()
    }
}
