package app.ui

// Dialog callback lambdas — each calls the wrapped callback (dismiss, click or confirmation)
class DialogDismissAction(private val onDismissRequest: () -> Unit, private val idx: Int) : () -> Unit {
    /**
     * idx is ignored; every instance just calls onDismissRequest.
     */
    override fun invoke() { onDismissRequest() }
}
