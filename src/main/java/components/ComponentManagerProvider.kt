package components

import dagger.hilt.internal.GeneratedComponentManager

/**
 * What holds a component: App (the app's graph) and each screen (its activity or fragment
 * component). Activities test the application for it before they hand on creation extras.
 */
interface ComponentManagerProvider : GeneratedComponentManager<Any>
