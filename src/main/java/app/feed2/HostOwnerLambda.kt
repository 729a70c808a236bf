package app.feed2

// Supplies the host activity's ViewModel store, creation extras or factory.
class HostOwnerLambda(val fragment: UserFeedFragment, val kind: Int) : Function0<Any> {

    /**
     * Kind 0 gives the store, 1 the creation extras, and any other value the factory. Each throws
     * if no activity is attached.
     */
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
