/*
 * Holds the graph level between the singleton component and each activity. It keeps the singleton
 * component and hands itself and that component to every ActivityComponentImpl.Builder it creates.
 * It also owns a lifecycle object that hilt's ActivityRetainedComponentManager reads through
 * getActivityRetainedLifecycle. That object is made on the first such call and reused afterwards
 * within the same instance.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Made through its nested Builder; one instance is shared by all activity components built from
 * it.
 */
public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final ActivityRetainedComponentImpl activityRetainedComponent = this;
    /**
     * Passed on unchanged to every activity component builder this creates.
     */
    public final SingletonComponent singletonComponent;
    /**
     * Raw Provider, so getActivityRetainedLifecycle has to cast what it returns.
     */
    public final Provider retainedLifecycleProvider;

    public ActivityRetainedComponentImpl(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // Wrapped by DoubleCheck.provider, the same way the store providers are wrapped in
        // SingletonComponent.
        retainedLifecycleProvider = DoubleCheck.provider(new RetainedLifecycleProvider());
    }

    /** Each activity of this retained scope gets its own activity component. */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // A new builder per call, but always with this component, so all activities under it share
        // one retained lifecycle.
        return new ActivityComponentImpl.Builder(singletonComponent, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // DoubleCheck memoizes: the first call builds the lifecycle through
        // RetainedLifecycleProvider, and later calls return that same object. A value that is not
        // an ActivityRetainedLifecycle would throw ClassCastException here.
        return (ActivityRetainedLifecycle) retainedLifecycleProvider.get();
    }

    /** What hilt's ActivityRetainedComponentManager asks the app's graph for, once per activity scope. */
    public static final class Builder implements ActivityRetainedComponentBuilder {
        private final SingletonComponent singletonComponent;

        public Builder(SingletonComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        // The holder carries the scope's SavedStateHandle; no binding of this graph reads it.
        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            // A null holder throws NullPointerException; otherwise the holder is dropped.
            dagger.internal.Preconditions.checkNotNull(holder);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Each build() gives a new retained component with its own lifecycle provider; only
            // the singleton component is shared between them.
            return new ActivityRetainedComponentImpl(singletonComponent);
        }
    }
}
