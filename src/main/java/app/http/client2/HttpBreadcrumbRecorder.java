/*
 * Suspend lambda with two modes chosen by label. Label 0 holds an HTTP response and builds a
 * breadcrumb with one field set to "http", text made of the request method, URL and response
 * status, and INFO level, then passes it to F0_2.b().f. Label 1 holds a V_2 target and only
 * dereferences it. e is the three-argument entry point: it creates a fresh instance bound to the
 * given continuation, runs invokeSuspend at once and returns the unit value, so no call suspends.
 */
package app.http.client2;

import E4.x_2;

import K4.i_2;

import R4.q_2;

import app.data2.J_2;
import app.data2.z_2;

import coroutines.V_2;

import app.details.h_2;

import io.sentry.Breadcrumb;
import io.sentry.F0_2;
import io.sentry.SentryLevel;

public final class HttpBreadcrumbRecorder extends i_2 implements q_2 {
    public final int label;
    public Object subject;

    /**
     * Used by e for mode 0; the response is assigned to subject after construction.
     */
    public HttpBreadcrumbRecorder(int arity, I4.d_2 completion) {
        super(arity, completion);
        label = 0;
    }

    /**
     * Mode 1 always has arity 3 and keeps the target as subject.
     */
    public HttpBreadcrumbRecorder(V_2 target, I4.d_2 completion) {
        super(3, completion);
        label = 1;
        subject = target;
    }

    @Override
    public final Object invokeSuspend(Object inputFlow) {
        switch (this.label) {
            case 0 -> {
                E4.a_2.d(inputFlow);
                Y3.b_2 response = (Y3.b_2) this.subject;
                Breadcrumb breadcrumb = new Breadcrumb();
                breadcrumb.f_2 = "http";
                String method = a.a_2.y(response).H().a;
                J_2 url = a.a_2.y(response).u();
                z_2 status = response.f();
                // Text is method, space, URL, then status in parentheses; for a GET request it
                // reads GET followed by the URL and the bracketed status.
                breadcrumb.c = method + " " + url + " (" + status + ")";
                breadcrumb.g = SentryLevel.INFO;
                F0_2.b().f(breadcrumb);
                return x_2.a;
            }
            default -> {
                E4.a_2.d(inputFlow);
                ((V_2) this.subject).getClass();
                return x_2.a;
            }
        }
    }

    @Override
    public final Object e(Object scope, Object value, Object completion) {
        switch (this.label) {
            case 0 -> {
                R3.f context = (R3.f) scope;
                Y3.b_2 response = (Y3.b_2) value;
                I4.d_2 continuation = (I4.d_2) completion;
                // A new instance per call keeps each response in its own subject, instead of
                // changing this shared object.
                HttpBreadcrumbRecorder recorder = new HttpBreadcrumbRecorder(3, continuation);
                recorder.subject = response;
                x_2 unit = x_2.a;
                recorder.invokeSuspend(unit);
                return unit;
            }
            default -> {
                h_2 collector = (h_2) scope;
                Throwable throwable = (Throwable) value;
                I4.d_2 continuation = (I4.d_2) completion;
                HttpBreadcrumbRecorder recorder = new HttpBreadcrumbRecorder((V_2) this.subject, continuation);
                x_2 unit = x_2.a;
                recorder.invokeSuspend(unit);
                return unit;
            }
        }
    }
}
