package app.sync.ui

/** A one-off result that the Drive screen observes: a new instance each time an action succeeds. */
class BooleanState(val value: Boolean)
