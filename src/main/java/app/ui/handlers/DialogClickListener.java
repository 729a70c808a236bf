/*
 * Handles a dialog button press. The kind fixed at construction alone decides whether the dialog
 * is dismissed. Kinds 0, 2, 3, 5, 6, 7 and 10, and any value outside 0 to 10, call dismiss. Kinds
 * 1, 4, 8 and 9 return without dismissing.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity;
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity;
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity;

/**
 * Dialog button listener; {@code kind} selects whether the click dismisses the dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
	
	public final int kind;
	
	/**
	 * Any int is accepted without a range check. Values below 0 or above 10 behave like the
	 * default branch.
	 */
	public DialogClickListener(int kind) {
		this.kind = kind;
	}

	private void handleDialog(DialogInterface dialog, int which) {
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(kind) {
		    case 0: {
		    	int flag = CreateAnnouncementActivity.initialFlag;
				dialog.dismiss();
		    	break;
		    }
		    // Kind 1, like 4, 8 and 9, never calls dismiss on the dialog.
		    case 1: {
		    	int flag = CreateAnnouncementActivity.initialFlag;
		    	break;
		    }
		    case 2: {
		    	int flag = CreateAnnouncementActivity.initialFlag;
				dialog.dismiss();
		    	break;
		    }
		    case 3: {
		    	int flag = GiveRecognitionActivity.initialFlag;
				dialog.dismiss();
		    	break;
		    }
		    case 4: {
		    	int flag = GiveRecognitionActivity.initialFlag;
		    	break;
		    }
		    case 5: {
		    	int flag = GiveRecognitionActivity.initialFlag;
				dialog.dismiss();
		    	break;
		    }
		    case 6: {
		    	int flag = GiveRecognitionActivity.initialFlag;
				dialog.dismiss();
		    	break;
		    }
		    case 7: {
		    	int flag = GiveRecognitionActivity.initialFlag;
				dialog.dismiss();
		    	break;
		    }
		    case 8: {
		    	int flag = SelectRecipientActivity.initialFlag;
				break;
		    }
			case 9:
				break;
			case 10:
				dialog.dismiss();
			    break;
			// Reached by every kind outside 0 to 10, including negative values.
			default:
				dialog.dismiss();
			    break;
		}
	}
}
