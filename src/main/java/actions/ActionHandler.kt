package actions

/** Runs a "give" or "create" action picked from the plus menu, named by its key (for example "GivePoints"). */
interface ActionHandler {
    fun onActionSelected(action: String)
}
