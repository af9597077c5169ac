package app.sync

import mt.io.syncforicloud.activities.FilesListActivity

/**
 * Supplies the view-model factory (kinds 0 and 2) or the view-model store
 * (any other kind) of a FilesListActivity.
 */
class ActivityVmLambda(
    private val activity: FilesListActivity,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Kinds 0 and 2 both give the factory; kind 1 and every other value, negatives included, give
     * the store.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        2 -> activity.defaultViewModelProviderFactory
        else -> activity.viewModelStore
    }
}
