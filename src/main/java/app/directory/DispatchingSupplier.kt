/*
 * Acts as one zero-argument function whose behaviour is chosen by _switchingField. Several indices
 * simply return their target fragment. The index after each of those expects a nested
 * DispatchingSupplier and casts its result to g0_2, so two instances can be chained. Other indices
 * build a SavedStateViewModelFactory, a NavInflater or a NavDeepLink, check the last paging event
 * for a refresh, or post a Unit event. The largest branch sets up a NavController for a
 * NavHostFragment: its lifecycle owner, view-model store, dialog and fragment navigators, restored
 * saved state and graph.
 */
package app.directory

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.V_2
import androidx.lifecycle.g0_2
import androidx.navigation.fragment.NavHostFragment
import app.nav.NavBackStackEntryState
import app.nav.NavController
import app.nav.NavDeepLink
import app.nav.NavInflater
import app.nav.ResultStatusMap
import app.nav.SavedStateOwner
import app.prereq.CompanyLookUpBinding
import app.extras.DefaultExtras
import app.dashboard.birthdays.DashboardBirthdaysFragment
import app.search.SearchFragment
import app.search.SearchResultsFragment
import coroutines.EventSource
import coroutines.PagingHolder
import coroutines.PagingSnapshot
import coroutines.RefreshLoadState
import e0.T_2
import coroutines.c0_2
import app.states.PagingStates
import reflect.types.FileUtils
import app.navigators.DialogFragmentNavigator
import app.navigators.FragmentNavigator
import app.settings.SettingsFragment
import fragments.ActionFragment
import fragments.BindingFragment
import fragments.HistoryFragment
import com.galneto.recognition360.ui.fragments.dashboard.LegacyCommunityFragment
import com.galneto.recognition360.ui.fragments.dashboard.UpcomingBirthdaysFragment
import com.galneto.recognition360.ui.fragments.webui.BenefitsFragment
import com.galneto.recognition360.ui.fragments.webui.HonoringPerformanceFragment
import kotlin.jvm.internal.Lambda

// Function0 shared by several lambdas; the index picks the body.
class DispatchingSupplier(val target: Any?, val _switchingField: Int) : Lambda<Any?>(0), Function0<Any?> {
 override fun invoke(): Any? {
  // Indices are not range-checked. Any value outside 0 to 28 goes to the last branch and casts the
  // target to HonoringPerformanceFragment, which throws ClassCastException for any other target.
  when (_switchingField) {
   0 -> {
    val fragment = this.target as DirectoryFilterDialogFragment
    return fragment
   }
   1 -> {
    val missingAccessor = this.target as DispatchingSupplier
    // The nested supplier's result is cast, not converted, so whatever the inner supplier returns
    // must be a g0_2 or a ClassCastException is thrown here.
    return missingAccessor.invoke() as g0_2
   }
   2 -> {
    val hostOwner = this.target as SavedStateOwner
    // A missing context, or an application context that is not an Application, gives null, which
    // goes into the factory's nullable application parameter.
    val application = hostOwner.context?.applicationContext as? Application
    return SavedStateViewModelFactory(application, hostOwner, hostOwner.getDefaultArgs())
   }
   3 -> {
    val inflater = this.target as NavController
    return NavInflater(
     inflater.a,
     inflater.u)
   }
   4 -> {
    val routeArg = this.target as String
    // The deep link is built from the route string alone; the other two arguments are null.
    return NavDeepLink(routeArg, null, null)
   }
   5 -> {
    val fragment = this.target as LegacyCommunityFragment
    return fragment
   }
   6 -> {
    val missingAccessor = this.target as DispatchingSupplier
    return missingAccessor.invoke() as g0_2
   }
   7 -> {
    val fragment = this.target as UpcomingBirthdaysFragment
    return fragment
   }
   8 -> {
    val missingAccessor = this.target as DispatchingSupplier
    return missingAccessor.invoke() as g0_2
   }
   9 -> {
    val fragment = this.target as DashboardBirthdaysFragment
    return fragment
   }
   10 -> {
    val missingAccessor = this.target as DispatchingSupplier
    return missingAccessor.invoke() as g0_2
   }
   11 -> {
    val store = this.target as g0_2
    return V_2.g(store)
   }
   12 -> {
    val fragment = this.target as SearchResultsFragment
    return fragment
   }
   13 -> {
    val missingAccessor = this.target as DispatchingSupplier
    return missingAccessor.invoke() as g0_2
   }
   14 -> {
    val fragment = this.target as SearchFragment
    return fragment
   }
   15 -> {
    val missingAccessor = this.target as DispatchingSupplier
    return missingAccessor.invoke() as g0_2
   }
   16 -> {
    val fragment = this.target as NavHostFragment
    val host = fragment
    // The controller needs the fragment's context, so this branch throws while the fragment is
    // detached.
    val context = host.context ?: throw IllegalStateException("NavController cannot be created before " +
     "the fragment is attached")
    val controller = NavController(context)
    // This runs only when the controller's owner is not already this host. The same observer is
    // passed to the previous owner's lifecycle, if any, then to the host's, and the owner field is
    // replaced in between.
    if (host != controller.n_3) {
     var previousOwner = controller.n_3
     var observer = controller.r
     if (previousOwner != null) {
      val previousLifecycleNode = previousOwner.lifecycle
      if (previousLifecycleNode != null) {
       previousLifecycleNode.b(observer)
      }
     }
     controller.n_3 = host
     val lifecycleNode = host.lifecycle
     lifecycleNode.a(observer)
    }
    val returnedStore = host.viewModelStore
    val currentViewModel = controller.o
    // The key is the same DefaultKey form used for a plain provider lookup, so the ResultStatusMap
    // found here is tied to the host's store under its canonical class name.
    var provider = CompanyLookUpBinding(returnedStore, ResultStatusMap.FACTORY, DefaultExtras
     .EMPTY)
    var modelClass = ResultStatusMap::class
    var simpleClassName = FileUtils.canonicalName(modelClass)
    if (simpleClassName == null) throw IllegalArgumentException("Local and anonymous classes can not be" +
     " ViewModels")
    // A different instance from the one already on the controller replaces it only while
    // controller.g is empty; otherwise the message says the store must be set before setGraph.
    if (currentViewModel != provider.get(modelClass,
      "androidx.lifecycle.ViewModelProvider.DefaultKey:" + simpleClassName) as ResultStatusMap) {
     if (controller.g.isEmpty() == false) throw IllegalStateException("ViewModelStore should" +
      " be set before setGraph call")
     provider = CompanyLookUpBinding(returnedStore, ResultStatusMap.FACTORY, DefaultExtras.EMPTY)
     modelClass = ResultStatusMap::class
     simpleClassName = FileUtils.canonicalName(modelClass)
     if (simpleClassName == null) throw IllegalArgumentException("Local and anonymous classes can not be " +
      "ViewModels")
     controller.o = provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" +
      simpleClassName) as ResultStatusMap
    }
    // Both navigators use the host's child fragment manager, and the dialog navigator is
    // registered first.
    val dialogNavigator = DialogFragmentNavigator(host.requireContext(), host.childFragmentManager)
    controller.u.a(dialogNavigator)
    val hostContext = host.requireContext()
    val hostFragmentManager = host.childFragmentManager
    val containerId = host.id
    // A host without its own id falls back to the default container id.
    val containerId2 = if (containerId == 0 || containerId == -1) 2131296899 else containerId
    controller.u.a(
     FragmentNavigator(hostContext, hostFragmentManager, containerId2))
    val registry = host.savedStateRegistry
    // Saved state is read only if the registry holds a bundle under this key. Its class loader is
    // set first so the parcelable back-stack entries can be read.
    val savedState = registry.a("android-support-nav:fragment:navControllerState")
    if (savedState != null) {
     savedState.setClassLoader(context.getClassLoader())
     controller.d = savedState.getBundle("android-support-nav:controller:navigatorState")
     controller.e = savedState.getParcelableArray("android-support-nav:controller:backStack")
     val savedBackStacks = controller.m
     // Cleared first so that restored stacks replace any earlier ones instead of mixing with them.
     savedBackStacks.clear()
     val entryIds = savedState.getIntArray("android-support-nav:controller:backStackDestIds")
     val entryIdStrings = savedState.getStringArrayList("android-support-nav:controller:backStackIds")
     // The ids and strings are stored as parallel lists, and each id is paired with the string at
     // the same position.
     if (entryIds != null && entryIdStrings != null) {
      var index = 0
      for (entryId in entryIds) {
       controller.l[entryId] = entryIdStrings.get(index)
       index++
      }
     }
     val backStackStates = savedState.getStringArrayList("android-support-nav:controller:backStackStates")
     if (backStackStates != null) {
      for (navigatorName in backStackStates) {
       val backStackArray = savedState.getParcelableArray(
        "android-support-nav:controller:backStackStates:" + navigatorName)
       if (backStackArray != null) {
        // Entries are appended in array order, so the deque keeps the saved stack order for each
        // navigator name.
        val navigatorBackStack = ArrayDeque<NavBackStackEntryState>(backStackArray.size)
        for (state in backStackArray) {
         navigatorBackStack.addLast(state as NavBackStackEntryState)
        }
        savedBackStacks[navigatorName] = navigatorBackStack
       }
      }
     }
     controller.f =
      savedState.getBoolean("android-support-nav:controller:deepLinkHandled")
    }
    // The saver is registered under the same key that was just read, so the next save writes where
    // the next restore looks.
    val controllerStateSaver = androidx.activity.e_2(controller, 2)
    registry.c(
     "android-support-nav:fragment:navControllerState", controllerStateSaver)
    val stateBundle = registry.a("android-support-nav:fragment:graphId")
    // A graph id from saved state overwrites host.d and takes precedence over the fragment
    // arguments.
    if (stateBundle != null) {
     host.d = stateBundle.getInt("android-support-nav:fragment:graphId")
    }
    val saveableLambda = androidx.activity.e_2(host, 3)
    registry.c("android-support-nav:fragment:graphId", saveableLambda)
    val graphId = host.d
    // With a known graph id, the graph is inflated and set with no start arguments, and the
    // controller is returned right away.
    if (graphId != 0) {
     val graph = (controller.B_2.value as NavInflater).b(graphId)
     controller.v(graph, null)
     return controller
    }
    var arguments: Bundle? = host.arguments
    // The graph id and start arguments come from the arguments bundle. If there are no arguments
    // or the id is 0, the controller is returned without a graph.
    val startDestId = if (arguments != null) arguments.getInt("android-support-nav:fragment:graphId") else 0
    val startDestinationArgs = if (arguments != null) arguments.getBundle(
     "android-support-nav:fragment:startDestinationArgs") else null
    if (startDestId != 0) {
     val graph = (controller.B_2.value as NavInflater).b(startDestId)
     controller.v(graph, startDestinationArgs)
    }
    return controller
   }
   17 -> {
    val fragment = this.target as SettingsFragment
    return fragment
   }
   18 -> {
    val missingAccessor = this.target as DispatchingSupplier
    return missingAccessor.invoke() as g0_2
   }
   19 -> {
    val composer = this.target as PagingHolder
    val states = composer.holder.value as PagingStates
    val snapshot = states.value as PagingSnapshot
    // An empty event list gives null. Otherwise only a RefreshLoadState whose type is REFRESH is
    // returned; any other last event gives null.
    val lastSourceState = snapshot.getEvents().lastOrNull() as c0_2?
    return (lastSourceState as? RefreshLoadState)?.takeIf { it.type == T_2.REFRESH }
   }
   20 -> {
    val it = this.target as EventSource
    val element = it.events
    // The result is always Unit; the useful effect is the event posted to events.
    element.post(Unit)
    return Unit
   }
   21 -> {
    val fragment = this.target as HistoryFragment
    return fragment
   }
   22 -> {
    val missingAccessor = this.target as DispatchingSupplier
    return missingAccessor.invoke() as g0_2
   }
   23 -> {
    val fragment = this.target as BindingFragment
    return fragment
   }
   24 -> {
    val missingAccessor = this.target as DispatchingSupplier
    return missingAccessor.invoke() as g0_2
   }
   25 -> {
    val actionFragment = this.target as ActionFragment
    return actionFragment
   }
   26 -> {
    val missingAccessor = this.target as DispatchingSupplier
    return missingAccessor.invoke() as g0_2
   }
   27 -> {
    val fragment = this.target as BenefitsFragment
    return fragment
   }
   28 -> {
    val missingAccessor = this.target as DispatchingSupplier
    return missingAccessor.invoke() as g0_2
   }
   else -> {
    val fragment = this.target as HonoringPerformanceFragment
    return fragment
   }
  }
 }
}
