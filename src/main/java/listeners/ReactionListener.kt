package listeners

/** Told which reaction the user picked on a reaction button. */
interface ReactionListener {
    fun onReactionSelected(reaction: String)
}
