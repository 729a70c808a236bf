/*
 * Coroutine body that, once given a CoroutineScope, launches two children in it:
 * LanguageSettingCoroutine for the activity, and a collector that runs collectLanguageSettings
 * with the activity and settings. create builds a fresh instance and stores the scope in it.
 * invoke creates and runs that instance in one step.
 */
package app.ui.handlers;

import com.galneto.recognition360.ui.activities.LanguageSettingActivity;

/**
 * Launches the two language-setting coroutines in the received scope.
 */
public final class LanguageSettingCoroutine2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

	public final app.textitem.TbyTextItem settings;
	public final LanguageSettingActivity activity;
	/**
	 * Set only by create. invokeSuspend launches both children into it, so it must be set before
	 * invokeSuspend runs.
	 */
	public Object scope;
	
	public LanguageSettingCoroutine2(LanguageSettingActivity activity, app.textitem.TbyTextItem settings, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		// If the resume value is a failed Result, this rethrows before anything is launched.
		kotlin.ResultKt.throwOnFailure(obj);
		// Neither launch waits. With DEFAULT start both children are scheduled at once, the body
		// returns Unit while they run, and they are cancelled along with the scope.
		kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LanguageSettingCoroutine(activity));
		kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> LanguageSettingCollectorKt.collectLanguageSettings(activity, settings, c));
		return kotlin.Unit.INSTANCE;
	}
	
	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		LanguageSettingCoroutine2 coroutine = new LanguageSettingCoroutine2(activity, settings, continuation);
		// This is the only place scope is assigned; invoke relies on create to do it.
		coroutine.scope = obj;
		return coroutine; 
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		// p1 must be a CoroutineScope. Whatever invokeSuspend returns is dropped, and unit is returned.
		LanguageSettingCoroutine2 coroutine = (LanguageSettingCoroutine2) create((kotlinx.coroutines.CoroutineScope)p1, (kotlin.coroutines.Continuation)p2);
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}
}
