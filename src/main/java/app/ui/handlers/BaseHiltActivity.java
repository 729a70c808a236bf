/*
 * Base activity that owns one lazily built ActivityComponentManager and wires each screen into
 * dependency injection. The constructor chooses, from variant and optionally kind, a
 * context-available listener (ActivityInjector or ActivityComponentInjector). That listener later
 * calls generatedComponent(), which reaches the manager through getComponentManager(). onCreate
 * hands the manager's saved-state holder the default view-model creation extras, and onDestroy
 * clears that holder. Apart from the constructors, every variant runs the same logic in every
 * method; case 3 of getComponentManager simply goes through a helper with identical steps.
 */
package app.ui.handlers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import components.ComponentManagerProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.injection.ActivityComponentInjector;

import com.galneto.recognition360.ui.activities.IntroductionContainerActivity;
import com.galneto.recognition360.ui.activities.UserFeedActivity;
import com.galneto.recognition360.ui.activities.onboarding.UserPhotoActivity;
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity;
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity;

public abstract class BaseHiltActivity extends AppCompatActivity implements ComponentManagerProvider {

	/**
	 * Stays null before onCreate, and also afterwards when the application is not a
	 * ComponentManagerProvider.
	 */
	public SavedStateHandleHolder extrasHolder;
    /**
     * It is volatile so that a thread which sees it non-null at the unlocked check also sees a
     * fully built manager. Within this class it is written only while holding lock.
     */
    public volatile ActivityComponentManager componentManager;

    // Guards the lazy creation of the component manager.
    public final Object lock = new Object();
    /**
     * ActivityInjector reads this and sets it to true before asking for the entry point. This is
     * what keeps injection to one attempt per instance.
     */
    public boolean injected = false;
	/**
	 * Fixed at construction. Only the constructors act on its value; every other switch on it runs
	 * the same code in each branch.
	 */
	public final int variant;

    @Override
    public final Object generatedComponent() {
    	switch(variant) {
	    	case 0:
	            return getComponentManager().generatedComponent();
	    	case 1:
	            return getComponentManager().generatedComponent();
	    	case 2:
	            return getComponentManager().generatedComponent();
	    	case 3:
	            return getComponentManager().generatedComponent();
	    	default:
	            return getComponentManager().generatedComponent();
    	}            
    }

    public final ActivityComponentManager getComponentManager() {
    	switch(variant) {
	    	case 0:
                // Double-checked creation: the outer test skips the lock once the manager exists.
                // The inner test, under the lock, stops two threads that both saw null from each
                // building a manager.
                if (componentManager == null) {
                    synchronized(lock) {
                        if (componentManager == null) {
                            componentManager = new ActivityComponentManager(this);
                        }
                    }
                }
                return componentManager;
	    	case 1:
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = new ActivityComponentManager(this);
                        }
                    }
                }
                return componentManager;
	    	case 2:
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = new ActivityComponentManager(this);
                        }
                    }
                }
                return componentManager;
	    	case 3:
                // Variant 3 gets the same manager through ensureComponentManager instead of the
                // inline code.
                return ensureComponentManager();
	    	default:
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = new ActivityComponentManager(this);
                        }
                    }
                }
                return componentManager;   
    	}
    }

    /**
     * The same double-checked creation as the inline cases; it is called only for variant 3.
     */
    private ActivityComponentManager ensureComponentManager() {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Runs before the activity has a context, so the listener added here fires later, once the
     * context becomes available.
     */
    public BaseHiltActivity(int variant) {    
    	this.variant = variant;  
    	switch(variant) {
	    	case 1:
            	// The cast throws ClassCastException at construction if a variant-1 subclass is
            	// not UserFeedActivity.
            	addOnContextAvailableListener(new ActivityInjector((UserFeedActivity)this, 18));
	    		break;
	    	case 2:
            	// Variant 2 needs a UserPhotoActivity and hands kind 1 to
            	// ActivityComponentInjector.
            	addOnContextAvailableListener(new ActivityComponentInjector((UserPhotoActivity)this, 1));
	    		break;
	    	case 3:
            	// This is the recognition-package GiveRecognitionActivity, with kind 3, not the
            	// legacy one that ActivityInjector's kind 23 expects.
            	addOnContextAvailableListener(new ActivityComponentInjector((GiveRecognitionActivity)this, 3));
	    		break;  
	    	case 4:
        	// Variant 4 needs a SelectRecipientActivity and uses kind 4.
        	addOnContextAvailableListener(new ActivityComponentInjector((SelectRecipientActivity)this, 4));
	    		break; 
	    	default:
            	// Variant 0, any value from 5 up, and negative values all arrive here, so the
            	// subclass must be an IntroductionContainerActivity.
            	addOnContextAvailableListener(new ActivityInjector((IntroductionContainerActivity)this, 6));
	    		break;
    	}
    }    
    
    /**
     * The other entry-point screens: variant 5 registers ActivityInjector and variant 6
     * ActivityComponentInjector, each with the screen's own kind.
     */
    public BaseHiltActivity(int variant, int kind) {
        this.variant = variant;
        // Only 5 selects ActivityInjector. Every other value, including 0 and 6, sends kind to
        // ActivityComponentInjector.
        if (variant == 5) {
            // this is passed without a cast. ActivityInjector casts when the context arrives, so a
            // wrong kind fails then rather than here.
            addOnContextAvailableListener(new ActivityInjector(this, kind));
        } else {
            addOnContextAvailableListener(new ActivityComponentInjector(this, kind));
        }
    }

    /**
     * Wraps the activity's own default factory, which the returned factory falls back to for view
     * models it does not create itself.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    	switch(variant) {
	    	case 0:
            	return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	    	case 1:
            	return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	    	case 2:
            	return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	    	case 3:
            	return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	    	default:
            	return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	switch(variant) {
	    	case 0:
            	// super.onCreate runs first. The context-available listeners fire inside it, so
            	// injection has already happened before the holder is touched.
            	super.onCreate(savedInstanceState);
		
				// Hand the view-model creation extras to the holder while it still needs them.
				if (getApplication() instanceof ComponentManagerProvider) {
					// extrasHolder is set only when the application implements ComponentManagerProvider. Otherwise
					// it stays null, which onDestroy checks for.
					extrasHolder = getComponentManager().getSavedStateHandleHolder();
					// Extras are given only while the holder reports itself invalid; a holder that
					// is already valid keeps what it has.
					if (extrasHolder.isInvalid()) {
			            extrasHolder.setExtras(getDefaultViewModelCreationExtras());
					}
		        }
	    		break;
	    	case 1:
	    		super.onCreate(savedInstanceState);
			
				if (getApplication() instanceof ComponentManagerProvider) {
					extrasHolder = getComponentManager().getSavedStateHandleHolder();
					if (extrasHolder.isInvalid()) {
			            extrasHolder.setExtras(getDefaultViewModelCreationExtras());
					}
		        }
	    		break;
	    	case 2:
	    		super.onCreate(savedInstanceState);
			
				if (getApplication() instanceof ComponentManagerProvider) {
					extrasHolder = getComponentManager().getSavedStateHandleHolder();
					if (extrasHolder.isInvalid()) {
			            extrasHolder.setExtras(getDefaultViewModelCreationExtras());
					}
		        }
	    		break;
	    	case 3:
	    		super.onCreate(savedInstanceState);
			
				if (getApplication() instanceof ComponentManagerProvider) {
					extrasHolder = getComponentManager().getSavedStateHandleHolder();
					if (extrasHolder.isInvalid()) {
			            extrasHolder.setExtras(getDefaultViewModelCreationExtras());
					}
		        }
	    		break;	
	    	default:
	    		super.onCreate(savedInstanceState);
			
				if (getApplication() instanceof ComponentManagerProvider) {
					extrasHolder = getComponentManager().getSavedStateHandleHolder();
					if (extrasHolder.isInvalid()) {
			            extrasHolder.setExtras(getDefaultViewModelCreationExtras());
					}
		        }
	    		break;
    	}  				
    }
	
	@Override
    public final void onDestroy() {
    	switch(variant) {
	    	case 0:
	    		// The holder is cleared only after super.onDestroy has finished.
	    		super.onDestroy();      
    			if (extrasHolder != null) {
        			extrasHolder.clear();
        		}
	    		break;
	    	case 1:
	    		super.onDestroy();      
    			if (extrasHolder != null) {
        			extrasHolder.clear();
        		}
	    		break;
	    	case 2:
	    		super.onDestroy();      
    			if (extrasHolder != null) {
        			extrasHolder.clear();
        		}
	    		break;
	    	case 3:
	    		super.onDestroy();      
    			if (extrasHolder != null) {
        			extrasHolder.clear();
        		}
	    		break;	
	    	default:
	    		super.onDestroy();      
    			if (extrasHolder != null) {
        			extrasHolder.clear();
        		}
	    		break;
    	}  				
    }
}
