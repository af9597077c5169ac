package dragdrop

import android.view.DragEvent

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.traverseDescendants

import events.DragAndDropEvent
import icons.CloseIcons

/**
 * Forwards drag events to at most one descendant target, held in child.
 */
class DragTargetNode : Modifier.Node(), TraversableNode, DelegatableNode {

    /**
     * Child target that currently receives the forwarded drag events.
     *
     * It is looked up again on every move and cleared when the drag exits.
     */
    var child: DragTargetNode? = null

    override val traverseKey: Any
        get() = DragTargetTraverseKey

    /**
     * A new drag starts with no child, so every descendant target hears the start (each passes it
     * on to its own descendants); the drag is taken when any of them accepts it.
     */
    fun dispatchDragStart(event: DragAndDropEvent): Boolean {
        var accepted = false
        traverseDescendants {
            accepted = it.dispatchDragStart(event) || accepted
            TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
        }
        return accepted
    }

    fun dispatchDragEntered(event: DragAndDropEvent) {
        child?.dispatchDragEntered(event)
    }

    /**
     * Forward first, then clear, so the next move searches the descendants again.
     */
    fun dispatchDragExited(event: DragAndDropEvent) {
        child?.dispatchDragExited(event)
        child = null
    }

    /**
     * Keeps the current child while the drag stays over it, otherwise looks for a new one among
     * the descendants, and sends enter and exit events to the children that change.
     */
    fun dispatchDragMoved(event: DragAndDropEvent) {
        val oldChild = child
        val newChild =
            if (oldChild != null && oldChild.isInBounds(event)) {
                oldChild
            } else {
                findDescendant(event)
            }

        // On first entry the new child gets enter before move, so it sees a move only after
        // entering.
        if (newChild != null && oldChild == null) {
            newChild.dispatchDragEntered(event)
            newChild.dispatchDragMoved(event)
        } else if (newChild == null && oldChild != null) {
            oldChild.dispatchDragExited(event)
        } else if (newChild != oldChild) {
            newChild?.dispatchDragEntered(event)
            newChild?.dispatchDragMoved(event)
            oldChild?.dispatchDragExited(event)
        } else {
            newChild?.dispatchDragMoved(event)
        }
        // The result is stored last so the branches above compare old and new.
        child = newChild
    }

    /**
     * Returns the first descendant target that contains the drag position, or null while this
     * node is detached.
     */
    private fun findDescendant(event: DragAndDropEvent): DragTargetNode? {
        if (!node.isAttached) {
            return null
        }

        var foundTarget: DragTargetNode? = null

        // Traversal stops at the first match, so when targets overlap the one reached first wins.
        traverseDescendants {
            if (it.isInBounds(event)) {
                foundTarget = it
                TraverseDescendantsAction.CancelTraversal
            } else {
                TraverseDescendantsAction.ContinueTraversal
            }
        }

        return foundTarget
    }

    private fun DragTargetNode.isInBounds(event: DragAndDropEvent): Boolean {
        // The cast throws if the event does not wrap an android DragEvent.
        val dragEvent = event.dragEvent as DragEvent
        return CloseIcons.hitTest(this, Offset(dragEvent.x, dragEvent.y))
    }

    fun dispatchDragDrop(event: DragAndDropEvent) {
        child?.dispatchDragDrop(event)
    }

    /**
     * A reused node must not keep a target from earlier use.
     */
    override fun onReset() {
        child = null
    }
}
