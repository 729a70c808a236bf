/*
 * Coroutine body that takes the activity's SettingsViewModel and launches ResetCounterCoroutine in
 * that view model's scope, then returns Unit at once. The scope handed to create is not kept, so
 * the reset's lifetime is tied to the view model and not to the caller.
 */
package app.ui.handlers;

import app.profile.ResetCounterCoroutine;
import app.profile.SettingsViewModel;

import com.galneto.recognition360.ui.activities.MainNavigationActivity;

/**
 * Launches the counter reset in the main view model's scope.
 */
public final class MainNavigationCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

	public final MainNavigationActivity activity;
	
	public MainNavigationCoroutine(MainNavigationActivity activity, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);		
		this.activity = activity;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		kotlin.ResultKt.throwOnFailure(obj);
        int i = MainNavigationActivity.initialFlag;

        SettingsViewModel mainViewModel = activity.getMainViewModel();
        // Because the launch goes into viewModelScope, the reset keeps running after this body
        // returns and is cancelled when the view model is cleared.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(mainViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResetCounterCoroutine(mainViewModel, null));
        return kotlin.Unit.INSTANCE;
	}
	
	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		// obj, the caller's scope, is dropped because the body never launches into it.
		return new MainNavigationCoroutine(activity, continuation);
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		// p1 must be a CoroutineScope. Unit is returned whatever invokeSuspend returns.
		MainNavigationCoroutine coroutine = (MainNavigationCoroutine) create((kotlinx.coroutines.CoroutineScope)p1, (kotlin.coroutines.Continuation)p2);
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}
}
