package app.databinding2

/** Views of introduction_container_activity: [b] the pager, [c] the tab strip. */
class IntroductionContainerBinding {
    var b: Any? = null
    var c: Any? = null
}
