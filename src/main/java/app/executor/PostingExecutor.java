/*
 * Executor that routes each runnable by type: 0 posts it to the Android Handler held in a
 * CardItemBinding, and any other value hands it to an ExecutorService.
 */
package app.executor;

import C0.c_2;

import app.prereq.CardItemBinding;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class PostingExecutor implements Executor {
    public final int type;
    public final Object target;

    public PostingExecutor(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void execute(Runnable runnable) {
        switch (type) {
            case 0: // Handler
                ((Handler) ((CardItemBinding) target).handler).post(runnable);
                break;
            default: // ExecutorService
                // Non-zero types wrap the runnable before submitting it; target must be an
                // ExecutorService or the cast throws.
                c_2 wrapper = new c_2(runnable, 2);
                ((ExecutorService) target).execute(wrapper);
                break;
        }
    }
}
