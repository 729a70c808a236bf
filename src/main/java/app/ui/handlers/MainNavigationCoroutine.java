package app.ui.handlers;

import app.profile.ResetCounterCoroutine;
import app.profile.SettingsViewModel;

import com.galneto.recognition360.ui.activities.MainNavigationActivity;

/**
 * Launches the counter reset in the main view model's scope.
 */
public final class MainNavigationCoroutine extends K4.i_2 implements R4.p_2 {

	public final MainNavigationActivity activity;
	
	public MainNavigationCoroutine(MainNavigationActivity activity, I4.d_2 continuation) {
		super(2, continuation);		
		this.activity = activity;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		E4.a_2.d(obj);
        int i = MainNavigationActivity.initialFlag;

        SettingsViewModel mainViewModel = activity.getMainViewModel();
        // Launched through the view model rather than in the scope this coroutine receives; create
        // does not keep that scope.
        b5.F_2.v(androidx.lifecycle.V_2.h(mainViewModel), null, null, new ResetCounterCoroutine(mainViewModel, null), 3);
        return E4.x_2.a;
	}
	
	@Override
	public final I4.d_2 create(Object obj, I4.d_2 continuation) {
		// The received scope is dropped, since invokeSuspend never uses it.
		return new MainNavigationCoroutine(activity, continuation);
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		// p1 must be a b5.D_2. Unit is returned whatever invokeSuspend returns.
		MainNavigationCoroutine coroutine = (MainNavigationCoroutine) create((b5.D_2)p1, (I4.d_2)p2);
		E4.x_2 unit = E4.x_2.a;
		coroutine.invokeSuspend(unit);
		return unit;
	}
}
