package app.di

import javax.inject.Provider

/**
 * The provider behind one worker key of AppWorkerFactory's map: hands out the binding of worker
 * [index] (0 the company sync worker, 1 the push worker) over the app's graph.
 */
class SwitchProvider(@JvmField val singleton: SingletonComponent, @JvmField val index: Int) : Provider<IndexedBinding> {
    override fun get(): IndexedBinding = IndexedBinding(this, index)
}

/** A worker binding: the provider that made it and the index of the worker it builds. */
class IndexedBinding(@JvmField val provider: SwitchProvider, @JvmField val index: Int)
