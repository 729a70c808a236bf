package app.ui.handlers;

import com.galneto.recognition360.ui.activities.LanguageSettingActivity;

/**
 * Launches the two language-setting coroutines in the received scope.
 */
public final class LanguageSettingCoroutine2 extends K4.i_2 implements R4.p_2 {

	public final c2.d_2 settings;
	public final LanguageSettingActivity activity;
	/**
	 * Set only by create. An instance built with the constructor alone passes null as the scope.
	 */
	public Object scope;
	
	public LanguageSettingCoroutine2(LanguageSettingActivity activity, c2.d_2 settings, I4.d_2 continuation) {
		super(2, continuation);
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		E4.a_2.d(obj);
		// Both coroutines get the same activity; only the collector also receives settings.
		b5.F_2.v((b5.D_2) scope, null, null, new LanguageSettingCoroutine(activity, null), 3);
		b5.F_2.v((b5.D_2) scope, null, null, new LanguageSettingCollector(activity, settings, null), 3);
		return E4.x_2.a;
	}
	
	@Override
	public final I4.d_2 create(Object obj, I4.d_2 continuation) {
		LanguageSettingCoroutine2 coroutine = new LanguageSettingCoroutine2(activity, settings, continuation);
		coroutine.scope = obj;
		return coroutine; 
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		// p1 must be a b5.D_2. Whatever invokeSuspend returns is dropped, and unit is returned.
		LanguageSettingCoroutine2 coroutine = (LanguageSettingCoroutine2) create((b5.D_2)p1, (I4.d_2)p2);
		E4.x_2 unit = E4.x_2.a;
		coroutine.invokeSuspend(unit);
		return unit;
	}
}
