package app.ui

// Content-type lambda for lazy lists: reads the entry at the index and gives no content type
class IndexKeyLambda(private val l: List<Any?>, private val idx: Int) : (Int) -> Any? {
    /**
     * Both branches read l[index], which throws when out of range, then return null.
     */
    override fun invoke(index: Int): Any? { return when (idx) { 0 -> { l[index]; null } else -> { l[index]; null } } }
}
