package app.ui

class NavHostLambda(
    private val navController: g2.z_2,
    private val items: List<Any>,
    private val changedFlags: Int
) : (Z.k_2, Int) -> Unit {
    /**
     * Ignores changed and passes changedFlags with bit 0 set.
     */
    override fun invoke(composer: Z.k_2, changed: Int) {
        NavHost(navController, items, composer, Z.L0_2.a(changedFlags or 1))
    }
}
