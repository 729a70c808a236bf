package app.ui.handlers;

import android.content.Intent;

import com.galneto.recognition360.ui.activities.WallPostCommentsActivity;
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity;

/**
 * Collects loading state (kind 0) or logout state (other kinds) for the wall post comments screen.
 */
public final class WallPostCommentsStateCollector implements e5.h_2 {

	/**
	 * 0 selects the loading flow; any other value selects the logout flow.
	 */
	public final int kind;
	public final WallPostCommentsActivity activity;

	@Override
	public final Object d(Object obj, I4.d_2 continuation) {
    	switch (kind) {    		
	    	case 0:
	    		// obj must be a Boolean; null throws NullPointerException on unboxing.
	    		boolean bool = ((Boolean)obj).booleanValue();	    		
	    		if (bool) {
	    			activity.helper.show(activity.getSupportFragmentManager(), "LoadingOverlayDialog");
	    		} else {
	    			activity.helper.dismiss();
	    		}
	    		return E4.x_2.a;	
	    	default:
	    		// A false value is ignored, so the user stays on the comments screen.
	    		if(((Boolean)obj).booleanValue()) {    
					Intent intent = new Intent(activity, LoginWithEmailActivity.class);
					intent.addFlags(268468224);
					activity.startActivity(intent);
					// Must follow startActivity directly to apply to this transition.
					activity.overridePendingTransition(2130772026, 2130772028); 
			    }
			return E4.x_2.a;    
    	}
    }
	
    public WallPostCommentsStateCollector(WallPostCommentsActivity activity, int kind) {
    	this.kind = kind;
    	this.activity = activity;
    }	
}
