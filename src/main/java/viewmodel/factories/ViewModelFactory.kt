/*
 * Creates view models in three ways, chosen by kind. Kind 0 builds a view-model component from the
 * two components in target, then finds either a provider keyed by the model class name or an
 * assisted factory keyed by the class, and ties the view model's clearing to a lifecycle dispatch.
 * Kind 1 builds a retained component from the application's singleton component and wraps it,
 * together with the creation extras, in RetainedComponentViewModel. Any other kind searches an
 * array of TypeHolder initializers for the requested class. Because the constructors set kind and
 * target together, target's runtime type must suit kind, or the casts in create throw
 * ClassCastException.
 */
package viewmodel.factories

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.android.ContextUtils
import app.collect.MapBuilder
import app.common.ValueHolder
import app.context.EntryPointAccessor
import app.context.SharedUtils
import app.di.ActivityRetainedComponentImpl
import app.di.SingletonComponentImpl
import app.di.ViewModelComponentImpl
import app.extras.TypeHolder
import app.inject.InstanceProvider
import app.maps.ViewModelMaps
import app.reflect.KClassNames
import app.support.MutableHolder
import java.io.Closeable
import viewmodel.retained.RetainedComponentEntryPoint
import viewmodel.retained.RetainedComponentViewModel

// Creates view models from the component providers, for the retained component, or from a list of initializers, depending on kind
class ViewModelFactory : ViewModelProvider.Factory {
    /**
     * 0 selects the component path and 1 the retained path; any other value, including the 2 set
     * by the array constructor, selects the initializer list.
     */
    val kind: Int
    /**
     * Holds a ValueHolder for kind 0, a ComponentActivity for kind 1 and an Array of TypeHolder
     * otherwise.
     */
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(initializers: Array<out TypeHolder<*>>) {
        kind = 2
        target = initializers
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        when (kind) {
            0 -> {
                val lifecycle = ViewModelLifecycle()
                val holder = target as ValueHolder
                extras.createSavedStateHandle()
                // holder.first must be a SingletonComponentImpl and holder.second an
                // ActivityRetainedComponentImpl, and a new component is built on every call.
                val component = ViewModelComponentImpl(holder.first as SingletonComponentImpl,
                    holder.second as ActivityRetainedComponentImpl)
                val entryPoint = EntryPointAccessor.get(component, ViewModelEntryPoint::class.java) as ViewModelComponentImpl
                // The 65 checked here is the same expected size passed to MapBuilder and equals
                // the number of put calls that follow.
                SharedUtils.checkNonNegative(65, "expectedSize")
                // View model providers keyed by view model class name
                val builder = MapBuilder(65, 4)
                builder.put("t3.h", entryPoint.t3hProvider)
                builder.put("t3.k", entryPoint.t3kProvider)
                builder.put("t3.n", entryPoint.t3nProvider)
                builder.put("t3.u", entryPoint.t3uProvider)
                builder.put("B3.c", entryPoint.b3cProvider)
                builder.put("t3.x", entryPoint.t3xProvider)
                builder.put("t3.O", entryPoint.t3OProvider)
                builder.put("t3.Q", entryPoint.t3QProvider)
                builder.put("t3.T", entryPoint.t3TProvider)
                builder.put("t3.Z", entryPoint.t3ZProvider)
                builder.put("z3.b", entryPoint.z3bProvider)
                builder.put("w3.d", entryPoint.w3dProvider)
                builder.put("x3.c", entryPoint.x3cProvider)
                builder.put("t3.f0", entryPoint.t3f0Provider)
                builder.put("t3.h0", entryPoint.t3h0Provider)
                builder.put("t3.l0", entryPoint.t3l0Provider)
                builder.put("u3.a", entryPoint.u3aProvider)
                builder.put("t3.m0", entryPoint.t3m0Provider)
                builder.put("y3.b", entryPoint.y3bProvider)
                builder.put("y3.d", entryPoint.y3dProvider)
                builder.put("y3.g", entryPoint.y3gProvider)
                builder.put("A3.j", entryPoint.a3jProvider)
                builder.put("B3.d", entryPoint.b3dProvider)
                builder.put("t3.n0", entryPoint.t3n0Provider)
                builder.put("u3.c", entryPoint.u3cProvider)
                builder.put("t3.s0", entryPoint.t3s0Provider)
                builder.put("t3.x0", entryPoint.t3x0Provider)
                builder.put("t3.C0", entryPoint.t3C0Provider)
                builder.put("t3.J0", entryPoint.t3J0Provider)
                builder.put("y3.i", entryPoint.y3iProvider)
                builder.put("t3.Q0", entryPoint.t3Q0Provider)
                builder.put("t3.U0", entryPoint.t3U0Provider)
                builder.put("t3.X0", entryPoint.t3X0Provider)
                builder.put("t3.e1", entryPoint.t3e1Provider)
                builder.put("t3.g1", entryPoint.t3g1Provider)
                builder.put("t3.j1", entryPoint.t3j1Provider)
                builder.put("v3.c", entryPoint.v3cProvider)
                builder.put("x3.n", entryPoint.x3nProvider)
                builder.put("u3.e", entryPoint.u3eProvider)
                builder.put("t3.z1", entryPoint.t3z1Provider)
                builder.put("v3.d", entryPoint.v3dProvider)
                builder.put("t3.M1", entryPoint.t3M1Provider)
                builder.put("u3.g", entryPoint.u3gProvider)
                builder.put("t3.S1", entryPoint.t3S1Provider)
                builder.put("y3.k", entryPoint.y3kProvider)
                builder.put("B3.f", entryPoint.b3fProvider)
                builder.put("y3.m", entryPoint.y3mProvider)
                builder.put("B3.h", entryPoint.b3hProvider)
                builder.put("u3.i", entryPoint.u3iProvider)
                builder.put("t3.W1", entryPoint.t3W1Provider)
                builder.put("t3.b2", entryPoint.t3b2Provider)
                builder.put("A3.r", entryPoint.a3rProvider)
                builder.put("B3.l", entryPoint.b3lProvider)
                builder.put("w3.g", entryPoint.w3gProvider)
                builder.put("w3.j", entryPoint.w3jProvider)
                builder.put("v3.g", entryPoint.v3gProvider)
                builder.put("x3.z", entryPoint.x3zProvider)
                builder.put("u3.l", entryPoint.u3lProvider)
                builder.put("t3.s2", entryPoint.t3s2Provider)
                builder.put("v3.k", entryPoint.v3kProvider)
                builder.put("z3.e", entryPoint.z3eProvider)
                builder.put("B3.o", entryPoint.b3oProvider)
                builder.put("t3.A2", entryPoint.t3A2Provider)
                builder.put("t3.M2", entryPoint.t3M2Provider)
                builder.put("B3.r", entryPoint.b3rProvider)
                // The lookup uses Class.name, so a key must match the model class's runtime name
                // exactly or the provider is null.
                val provider = builder.build()[modelClass.name] as InstanceProvider<*>?
                val creationCallback = extras[ViewModelExtrasKeys.creationCallbackKey] as ((Any?) -> Any?)?
                EntryPointAccessor.get(component, ViewModelEntryPoint::class.java)
                // Assisted factories are keyed by the Class object itself, unlike the name-keyed
                // provider map.
                val assistedFactory = ViewModelMaps.assistedFactories[modelClass]
                val viewModel: ViewModel
                // Exactly one source must supply the view model: with no assisted factory, a
                // creation callback is an error and a provider is required; with an assisted
                // factory, a provider is an error and a callback is required.
                if (assistedFactory == null) {
                    if (creationCallback != null) {
                        throw IllegalStateException("Found creation callback but class " + modelClass.name
                                + " does not have an assisted factory specified in @HiltViewModel.")
                    }
                    if (provider == null) {
                        throw IllegalStateException("Expected the @HiltViewModel-annotated class "
                                + modelClass.name
                                + " to be available in the multi-binding of @HiltViewModelMap but none was found.")
                    }
                    viewModel = provider.get() as ViewModel
                } else {
                    if (provider != null) {
                        throw AssertionError("Found the @HiltViewModel-annotated class " + modelClass.name
                                + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.")
                    }
                    if (creationCallback == null) {
                        throw IllegalStateException("Found @HiltViewModel-annotated class " + modelClass.name
                                + " using @AssistedInject but no creation callback was provided in CreationExtras.")
                    }
                    // The callback receives the assisted factory and must return the view model.
                    viewModel = creationCallback.invoke(assistedFactory) as ViewModel
                }
                // When the view model is cleared its closeables run, and this one forwards that
                // event to the lifecycle created at the start of this branch.
                val closeable = Closeable { lifecycle.dispatchOnCleared() }
                viewModel.addCloseable(closeable)
                return viewModel as T
            }
            1 -> {
                val savedState = MutableHolder(8, false)
                // The creation extras go into the holder given to RetainedComponentViewModel.
                savedState.value = extras
                val context: Context = target as ComponentActivity
                // The singleton component is reached through the Application found from the
                // activity's application context.
                val singletonComponent = (EntryPointAccessor.get(ContextUtils.getApplication(context.applicationContext),
                    RetainedComponentEntryPoint::class.java) as SingletonComponentImpl).singletonComponent
                val retainedComponent = ActivityRetainedComponentImpl(singletonComponent)
                return RetainedComponentViewModel(retainedComponent, savedState) as T
            }
            else -> {
                val kClass = modelClass.kotlin
                // A shallow copy of the array is scanned.
                val types: Array<out TypeHolder<*>> = (target as Array<out TypeHolder<*>>).copyOf()
                var viewModel: ViewModel? = null
                var initializer: TypeHolder<*>? = null
                // The first initializer whose KClass equals the requested class exactly wins; an
                // initializer for a supertype does not match.
                for (element in types) {
                    if (element.type == kClass) {
                        initializer = element
                        break
                    }
                }
                if (initializer != null) {
                    viewModel = initializer.initializer.invoke(extras) as ViewModel
                }
                // viewModel is still null here only when no initializer matched, and
                // requireNotNull then throws IllegalArgumentException naming the class.
                requireNotNull(viewModel) { "No initializer set for given class " + KClassNames.canonicalName(kClass) }
                return viewModel as T
            }
        }
    }
}
