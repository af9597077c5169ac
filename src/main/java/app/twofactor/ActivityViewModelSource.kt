package app.twofactor

import mt.io.syncforicloud.fragments.LoginFragment

/**
 * Supplies the activity's view model store (0), creation extras (1)
 * or view model factory (other) for the login fragment.
 */
class ActivityViewModelSource(
    val fragment: LoginFragment,
    val kind: Int,
) : () -> Any {
    /**
     * Each call goes through requireActivity(), which throws if the fragment is not attached at
     * that moment.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
