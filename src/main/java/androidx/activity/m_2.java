/*
 * Runs a task as the activity's decor view draws its next frame, then detaches itself as a draw
 * listener. execute stores the runnable and either invalidates the view when d is true or posts a
 * G0.f task built from this object to the next animation frame. onDraw runs a stored runnable once
 * and clears it. Removal happens once the activity's fully-drawn reporter shows it has reported,
 * or, on a draw with no task pending, once a ten-second deadline from construction has passed.
 */
package androidx.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

public final class m_2 implements l_2, ViewTreeObserver.OnDrawListener, Runnable {
    public final n_2 e;
    public boolean d;
    public Runnable c;
    public final long b;

    public m_2(n_2 activity) {
        this.e = activity;
        // Deadline on the uptime clock: construction at uptime 5000 ms gives 15000 ms, after which
        // a draw with no pending task detaches the listener.
        this.b = SystemClock.uptimeMillis() + 10000;
        this.d = false;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.c = runnable;
        View decorView = this.e.getWindow().getDecorView();
        if (this.d) {
            // invalidate may only be called on the main thread, so other threads use
            // postInvalidate instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate();
            } else {
                decorView.postInvalidate();
            }
        } else {
            decorView.postOnAnimation(new G0.f(this, 5));
        }
    }

    @Override
    public final void onDraw() {
        Runnable runnable = this.c;
        if (runnable != null) {
            runnable.run();
            // Clearing the task ensures it runs at most once, even if more frames are drawn before
            // the listener is removed.
            this.c = null;
            q_2 reporter = this.e.mFullyDrawnReporter;
            boolean reported;
            // The reported flag is read under the reporter's lock a, so a value written by another
            // thread is seen here.
            synchronized (reporter.a) {
                reported = reporter.b;
            }
            if (reported) {
                this.d = false;
                // Removal is posted instead of done inline because the platform rejects removing a
                // draw listener from inside onDraw; run performs it later.
                this.e.getWindow().getDecorView().post(this);
            }
            return;
        }
        if (SystemClock.uptimeMillis() > this.b) {
            this.d = false;
            this.e.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {
        this.e.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
