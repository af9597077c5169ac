package dragdrop

import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction

/**
 * Clears the child of every attached target and skips the subtrees of detached ones.
 */
class DragEndTraversalAction : (DragTargetNode) -> TraverseDescendantsAction {

    override fun invoke(node: DragTargetNode): TraverseDescendantsAction {
        // A detached node is skipped with its whole subtree, so children below it keep their child
        // value.
        return if (!node.node.isAttached) {
            TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
        } else {
            // Clearing here means the next drag starts with a search instead of a stale target.
            node.child = null
            TraverseDescendantsAction.ContinueTraversal
        }
    }
}
