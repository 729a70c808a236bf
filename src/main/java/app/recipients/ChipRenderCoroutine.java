/*
 * Suspend lambda that turns a list of Recipient objects into removable Material entry chips inside
 * the binding's chip container. create passes the activity and binding to a new instance and
 * stores the list on it; invoke runs that instance once with Unit and returns Unit. The body has
 * no suspension point, so all chips are added in one pass.
 */
package app.recipients;

import kotlin.jvm.functions.Function2;
import app.model.Recipient;
import app.databinding2.GiveRecognitionBinding;
import app.ui.handlers.ActionClickListener;

import com.google.android.material.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity;

import java.util.Iterator;
import java.util.List;

public final class ChipRenderCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final GiveRecognitionActivity activity;
    public final GiveRecognitionBinding binding;
    public Object recipients;

    public ChipRenderCoroutine(GiveRecognitionActivity gra, GiveRecognitionBinding grb, kotlin.coroutines.Continuation cont) {
        super(2, cont);
        this.activity = gra; this.binding = grb;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation cont) {
        ChipRenderCoroutine crc = new ChipRenderCoroutine(activity, binding, cont);
        crc.recipients = obj;
        return crc;
    }

    @Override
    public Object invoke(Object obj, Object obj1) {
        // The first argument is cast to List, so any other type throws ClassCastException; its
        // elements are cast to Recipient only as invokeSuspend iterates.
        ChipRenderCoroutine create = (ChipRenderCoroutine)(create((List)obj, (kotlin.coroutines.Continuation)obj1));
        var unit = kotlin.Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Iterator it = ((List<Recipient>)(recipients)).iterator();
        while (it.hasNext()) {
            var mRecipient = (Recipient)it.next();
            // Each chip gets the recipient's name, a close icon and the entry chip style; its
            // close-icon listener receives the binding, the activity, the recipient and the
            // constant 1.
            var chip = new Chip(activity);
            chip.setText(mRecipient.name);
            chip.setCloseIconVisible(true);
            chip.setChipDrawable(ChipDrawable.createFromAttributes(activity, null, 0, R.style.Widget_MaterialComponents_Chip_Entry));
            var cl = new ActionClickListener(binding, activity, mRecipient, 1);
            chip.setOnCloseIconClickListener(cl);
            // Chips are appended rather than replaced, so running this twice with the same list
            // shows each recipient twice; an empty list adds nothing.
            binding.chipContainer.addView(chip);
        }
        return kotlin.Unit.INSTANCE;
    }
}
