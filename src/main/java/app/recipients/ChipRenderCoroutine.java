package app.recipients;

import app.functions.Function2;
import app.model.Recipient;
import app.databinding2.GiveRecognitionBinding;
import app.ui.handlers.ActionClickListener;

import com.google.android.material.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity;

import java.util.Iterator;
import java.util.List;

/**
 * Adds one closable chip per recipient to chipContainer. It only appends and never removes chips
 * already there.
 */
public final class ChipRenderCoroutine extends K4.i_2 implements Function2 {
    public final GiveRecognitionActivity activity;
    public final GiveRecognitionBinding binding;
    public Object recipients;

    public ChipRenderCoroutine(GiveRecognitionActivity gra, GiveRecognitionBinding grb, I4.d_2 cont) {
        super(2, cont);
        this.activity = gra; this.binding = grb;
    }

    @Override
    public I4.d_2 create(Object obj, I4.d_2 cont) {
        // Each call builds a new instance holding the given recipient list, so no instance is
        // reused.
        ChipRenderCoroutine crc = new ChipRenderCoroutine(activity, binding, cont);
        crc.recipients = obj;
        return crc;
    }

    @Override
    public Object invoke(Object obj, Object obj1) {
        // obj must be a List. The body runs at once on the new instance, and the unit value is
        // returned.
        ChipRenderCoroutine create = (ChipRenderCoroutine)(create((List)obj, (I4.d_2)obj1));
        var unit = E4.x_2.a;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        E4.a_2.d(obj);
        // recipients must hold Recipient items. An empty list adds no chips.
        Iterator it = ((List<Recipient>)(recipients)).iterator();
        while (it.hasNext()) {
            var mRecipient = (Recipient)it.next();
            var chip = new Chip(activity);
            chip.setText(mRecipient.name);
            chip.setCloseIconVisible(true);
            chip.setChipDrawable(ChipDrawable.createFromAttributes(activity, null, 0, R.style.Widget_MaterialComponents_Chip_Entry));
            // Mode 1 with this recipient, so closing a chip acts on that recipient.
            var cl = new ActionClickListener(binding, activity, mRecipient, 1);
            chip.setOnCloseIconClickListener(cl);
            binding.chipContainer.addView(chip);
        }
        return E4.x_2.a;
    }
}
