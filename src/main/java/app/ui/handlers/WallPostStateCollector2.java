/*
 * Flow collector for WallPostActivity that does the same job as the comments-screen collector, but
 * through getLoadingDialog(). Kind 0 shows the loading dialog on true and dismisses it on false.
 * Any other kind navigates to LoginWithEmailActivity only on true.
 */
package app.ui.handlers;

import android.content.Intent;

import com.galneto.recognition360.ui.activities.WallPostActivity;
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity;

/**
 * Collects loading state (kind 0) or logout state (other kinds) for the wall post screen.
 */
public final class WallPostStateCollector2 implements kotlinx.coroutines.flow.FlowCollector<Object> {

	public final int kind; 
	public final WallPostActivity activity;

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    	
    	switch (kind) {
	    	case 0:
	    		// A null or non-Boolean value throws here and stops collection.
	    		boolean bool = ((Boolean)obj).booleanValue();
	    		if (bool) {
	    			// The dialog is added under the tag LoadingOverlayDialog in the activity's
	    			// support fragment manager.
	    			activity.getLoadingDialog().show(activity.getSupportFragmentManager(), "LoadingOverlayDialog");
	    		} else {
	    			activity.getLoadingDialog().dismiss();
	    		}
	    		return kotlin.Unit.INSTANCE;	
	    	default:
	    		if(((Boolean)obj).booleanValue()) {    
					Intent intent = new Intent(activity, LoginWithEmailActivity.class);
					// The same fixed flags and transition resources are used as in the
					// comments-screen collector.
					intent.addFlags(268468224);
					activity.startActivity(intent);
					activity.overridePendingTransition(2130772026, 2130772028); 
			    }
			// Returns Unit without suspending, whether or not navigation happened.
			return kotlin.Unit.INSTANCE;    
    	}
    }
    
    public WallPostStateCollector2(WallPostActivity activity, int kind) {
    	this.kind = kind;
    	this.activity = activity;
    }
}
