package com.google.android.gms.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.LinkedList;

/**
 * Forwards lifecycle calls to a delegate that is created asynchronously; calls made before it
 * exists are queued and replayed in order once it arrives.
 */
public abstract class a<T extends LifecycleDelegate> {
    private final OnDelegateCreatedListener<T> d = new a$1(this);
    private T a_4 = null;
    /**
     * Queued actions, kept in call order; created lazily on the first queued action.
     */
    private LinkedList<a_2> c;
    /**
     * Saved state merged from every bundle passed while the delegate is absent, so
     * onSaveInstanceState can still return it.
     */
    private Bundle b_3;

    interface a_2 {
        void b(LifecycleDelegate delegate);

        int getState();
    }

    // Accessors used by the helper classes of this package.
    public static LifecycleDelegate a(a helper, LifecycleDelegate delegate) {
        helper.a_4 = delegate;
        return delegate;
    }

    public static LinkedList a(a helper) {
        return helper.c;
    }

    public static LifecycleDelegate b(a helper) {
        return helper.a_4;
    }

    /**
     * Clears the saved state once the delegate exists; always returns null.
     */
    public static Bundle c(a helper) {
        helper.b_3 = null;
        return null;
    }

    protected abstract void a(OnDelegateCreatedListener<T> callback);

    // Drops the queued actions whose state is at or after the given one.
    private void a(int i) {
        // States rise in lifecycle order (inflate 0, create 1, view 2, start 4, resume 5), so
        // trimming from the tail undoes the matching later steps, e.g. onStop (4) drops queued
        // start and resume.
        while (!this.c.isEmpty() && ((a_2) this.c.getLast()).getState() >= i) {
            this.c.removeLast();
        }
    }

    // Runs the action at once, or queues it until the delegate has been created.
    private void a(Bundle bundle, a_2 stateAction) {
        // With the delegate present nothing is queued and the bundle is not merged.
        if (this.a_4 != null) {
            stateAction.b(this.a_4);
            return;
        }
        if (this.c == null) {
            this.c = new LinkedList();
        }
        this.c.add(stateAction);
        if (bundle != null) {
            if (this.b_3 == null) {
                // A clone, so later changes by the caller to its bundle do not alter what is
                // saved.
                this.b_3 = (Bundle) bundle.clone();
            } else {
                this.b_3.putAll(bundle);
            }
        }
        // Asks for the delegate on every queued call; the callback may run more than once.
        a(this.d);
    }

    public T it() {
        return this.a_4;
    }

    protected void a(FrameLayout frameLayout) {
        b(frameLayout);
    }

    public void onCreate(Bundle bundle) {
        a(bundle, new a$3(this, bundle));
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        a(bundle, new a$4(this, frameLayout, layoutInflater, viewGroup, bundle));
        // Shows the Play services error panel until the queued view action replaces it.
        if (this.a_4 == null) {
            a(frameLayout);
        }
        return frameLayout;
    }

    public void onDestroy() {
        if (this.a_4 != null) {
            this.a_4.onDestroy();
        } else {
            // Drops queued create and everything later, leaving only a pending inflate.
            a(1);
        }
    }

    public void onDestroyView() {
        if (this.a_4 != null) {
            this.a_4.onDestroyView();
        } else {
            // Drops the queued view creation and everything after it.
            a(2);
        }
    }

    public void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
        a(bundle2, new a$2(this, activity, bundle, bundle2));
    }

    public void onLowMemory() {
        // Ignored while the delegate is absent; nothing is queued.
        if (this.a_4 != null) {
            this.a_4.onLowMemory();
        }
    }

    public void onPause() {
        if (this.a_4 != null) {
            this.a_4.onPause();
        } else {
            a(5);
        }
    }

    public void onResume() {
        a(null, new a$7(this));
    }

    public void onSaveInstanceState(Bundle bundle) {
        if (this.a_4 != null) {
            this.a_4.onSaveInstanceState(bundle);
        } else if (this.b_3 != null) {
            bundle.putAll(this.b_3);
        }
    }

    public void onStart() {
        a(null, new a$6(this));
    }

    public void onStop() {
        if (this.a_4 != null) {
            this.a_4.onStop();
        } else {
            a(4);
        }
    }

    public static void b(FrameLayout frameLayout) {
        Context context = frameLayout.getContext();
        // The status code picks both the message and the optional action button.
        int isGooglePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        String message = GooglePlayServicesUtil.d(context, isGooglePlayServicesAvailable);
        String actionText = GooglePlayServicesUtil.e(context, isGooglePlayServicesAvailable);
        LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
        // 1 is vertical; -2 is WRAP_CONTENT.
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        frameLayout.addView(linearLayout);
        TextView textView = new TextView(frameLayout.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        textView.setText(message);
        linearLayout.addView(textView);
        // A button is added only when a resolving action exists for this status.
        if (actionText != null) {
            Button button = new Button(context);
            button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            button.setText(actionText);
            linearLayout.addView(button);
            button.setOnClickListener(new a$5(context, isGooglePlayServicesAvailable));
        }
    }
}
