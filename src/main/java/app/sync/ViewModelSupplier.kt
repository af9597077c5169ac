/*
 * Returns, from invoke, one of the activity's view model pieces chosen by i: 0 gives the factory,
 * 1 the store, and any other value the creation extras.
 */
package app.sync

import mt.io.syncforicloud.activities.FileActivity

class ViewModelSupplier(private val instance: FileActivity, private val i: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (i) {
            0 -> {
                instance.defaultViewModelProviderFactory
            }

            1 -> {
                instance.viewModelStore
            }

            else -> {
                instance.defaultViewModelCreationExtras
            }
        }
    }
}
