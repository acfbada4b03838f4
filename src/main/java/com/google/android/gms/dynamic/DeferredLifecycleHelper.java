/*
 * Forwards a host's lifecycle calls to a delegate that a subclass supplies, possibly later,
 * through createDelegate. Until the delegate exists, the forward calls (inflate, create, create
 * view, start, resume) are queued as actions, each tagged with a rising state number. The backward
 * calls (pause, stop, destroy view, destroy) are not passed on in that case; they trim the queued
 * actions at or above their own state. When the subclass hands the delegate to the shared
 * listener, the queue is replayed in order on it and then cleared, together with any kept saved
 * state. onCreateView always returns one frame, which shows an unavailable-services panel until
 * the delegate's own view replaces it.
 */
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

import java.util.Iterator;
import java.util.LinkedList;

public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate> {
    /**
     * One listener instance is passed to every createDelegate call. It writes delegate,
     * queuedActions and savedState directly, so those fields are shared with it.
     */
    private final OnDelegateCreatedListener<T> onDelegateCreatedListener =
            new ReplayListener<>(this);
    /**
     * Stays null until the listener sets it. Every lifecycle method branches on it, either calling
     * through or queueing and trimming.
     */
    private T delegate = null;
    /**
     * Created on the first queued action. Entries keep the order of the lifecycle calls, and the
     * replay runs them in that order.
     */
    private LinkedList<StateAction> queuedActions;
    /**
     * Merge of the bundles passed while no delegate exists, so onSaveInstanceState can hand them
     * back. It is dropped after the replay.
     */
    private Bundle savedState;

    /**
     * Each action reports the state it moves to: inflate 0, create 1, create view 2, start 4,
     * resume 5. The backward calls compare their own number against these.
     */
    interface StateAction {
        void run(LifecycleDelegate delegate);

        int getState();
    }

    /**
     * Called by runOrQueue on every forward call made while no delegate exists, so it can be
     * called more than once. If it hands the delegate to the listener before returning, the action
     * just queued is replayed at once.
     */
    protected abstract void createDelegate(OnDelegateCreatedListener<T> listener);

    // Drops the queued actions whose state is at or after the given one.
    private void dropActionsFrom(int state) {
        // Only the tail is trimmed, stopping at the first action from the end whose state is below
        // the given one. Example: with create (1), start (4) and resume (5) queued, onStop passes
        // 4, so resume and then start are removed and create stays.
        while (!this.queuedActions.isEmpty() && this.queuedActions.getLast().getState() >= state) {
            this.queuedActions.removeLast();
        }
    }

    // Runs the action at once, or queues it until the delegate has been created.
    private void runOrQueue(Bundle bundle, StateAction stateAction) {
        // With a delegate the action runs at once, and neither the queue nor the saved state is
        // touched.
        if (this.delegate != null) {
            stateAction.run(this.delegate);
            return;
        }
        if (this.queuedActions == null) {
            this.queuedActions = new LinkedList<>();
        }
        // The action is queued before createDelegate is called, so a delegate delivered during
        // that call still receives it in the replay.
        this.queuedActions.add(stateAction);
        if (bundle != null) {
            // The first bundle is cloned so that later merges do not write into the caller's
            // bundle. Later bundles are merged over it, and their keys replace earlier ones.
            if (this.savedState == null) {
                this.savedState = (Bundle) bundle.clone();
            } else {
                this.savedState.putAll(bundle);
            }
        }
        createDelegate(this.onDelegateCreatedListener);
    }

    public T getDelegate() {
        return this.delegate;
    }

    /**
     * Subclasses may override this to fill the frame some other way. By default it builds the
     * panel.
     */
    protected void handleGooglePlayUnavailable(FrameLayout frameLayout) {
        showGooglePlayUnavailableMessage(frameLayout);
    }

    public void onCreate(Bundle bundle) {
        runOrQueue(bundle, new CreateAction(this, bundle));
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        runOrQueue(bundle, new CreateViewAction(this, frameLayout, layoutInflater, viewGroup, bundle));
        // A null delegate here means createDelegate did not call back before returning, so the
        // frame gets the panel. CreateViewAction later clears the panel and adds the delegate's
        // view.
        if (this.delegate == null) {
            handleGooglePlayUnavailable(frameLayout);
        }
        // The same frame is returned in both cases, so the host's view tree keeps a single
        // container.
        return frameLayout;
    }

    public void onDestroy() {
        if (this.delegate != null) {
            this.delegate.onDestroy();
        } else {
            // Removes any queued create, create view, start and resume (states 1 and up). A queued
            // inflate (0) is kept.
            dropActionsFrom(1);
        }
    }

    public void onDestroyView() {
        if (this.delegate != null) {
            this.delegate.onDestroyView();
        } else {
            // Removes a queued create view and anything after it, leaving inflate and create.
            dropActionsFrom(2);
        }
    }

    public void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState) {
        runOrQueue(savedInstanceState,
                new InflateAction(this, activity, attrs, savedInstanceState));
    }

    public void onLowMemory() {
        // This call is never queued: without a delegate it is simply dropped.
        if (this.delegate != null) {
            this.delegate.onLowMemory();
        }
    }

    public void onPause() {
        if (this.delegate != null) {
            this.delegate.onPause();
        } else {
            // Removes only a queued resume (5).
            dropActionsFrom(5);
        }
    }

    public void onResume() {
        runOrQueue(null, new ResumeAction(this));
    }

    public void onSaveInstanceState(Bundle bundle) {
        if (this.delegate != null) {
            this.delegate.onSaveInstanceState(bundle);
        } else if (this.savedState != null) {
            bundle.putAll(this.savedState);
        }
    }

    public void onStart() {
        runOrQueue(null, new StartAction(this));
    }

    public void onStop() {
        if (this.delegate != null) {
            this.delegate.onStop();
        } else {
            // Removes a queued start (4) and resume (5).
            dropActionsFrom(4);
        }
    }

    public static void showGooglePlayUnavailableMessage(FrameLayout frameLayout) {
        Context context = frameLayout.getContext();
        // One status code drives the message, the button text and, on click, the resolution
        // intent.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        String message = GooglePlayServicesUtil.getErrorMessage(context, status);
        String actionText = GooglePlayServicesUtil.getErrorButtonText(context, status);
        LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(linearLayout);
        TextView textView = new TextView(frameLayout.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        textView.setText(message);
        linearLayout.addView(textView);
        // No button is added when the library gives no action text for this status; the panel then
        // shows only the message.
        if (actionText != null) {
            Button button = new Button(context);
            button.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            button.setText(actionText);
            linearLayout.addView(button);
            // The listener keeps the context and status, so a click starts the resolution for the
            // same status that was shown.
            button.setOnClickListener(new ResolveClickListener(context, status));
        }
    }

    /**
     * Nested static class that holds its helper so it can write the helper's private fields.
     */
    static class ReplayListener<T extends LifecycleDelegate>
            implements OnDelegateCreatedListener<T> {
        final DeferredLifecycleHelper<T> helper;

        ReplayListener(DeferredLifecycleHelper<T> helper) {
            this.helper = helper;
        }

        @Override
        public void onDelegateCreated(T lifecycleDelegate) {
            // The delegate is set first so that each replayed action runs on it.
            this.helper.delegate = lifecycleDelegate;
            // Actions run in queue order, so create comes before create view, start and resume, as
            // they were called.
            Iterator<StateAction> it = this.helper.queuedActions.iterator();
            while (it.hasNext()) {
                it.next().run(this.helper.delegate);
            }
            // After the queue is cleared and the saved state dropped, later calls and
            // onSaveInstanceState go to the delegate.
            this.helper.queuedActions.clear();
            this.helper.savedState = null;
        }
    }

    static class InflateAction implements StateAction {
        final Activity activity;
        final Bundle attrs;
        final DeferredLifecycleHelper<?> helper;
        final Bundle savedInstanceState;

        InflateAction(DeferredLifecycleHelper<?> helper, Activity activity, Bundle attrs,
                Bundle savedInstanceState) {
            this.helper = helper;
            this.activity = activity;
            this.attrs = attrs;
            this.savedInstanceState = savedInstanceState;
        }

        @Override
        public void run(LifecycleDelegate lifecycleDelegate) {
            // Uses the helper's delegate rather than the argument. In both callers that is the
            // same object, since the listener sets it before replaying.
            this.helper.delegate.onInflate(this.activity, this.attrs, this.savedInstanceState);
        }

        public int getState() {
            return 0;
        }
    }

    static class CreateAction implements StateAction {
        final Bundle savedInstanceState;
        final DeferredLifecycleHelper<?> helper;

        CreateAction(DeferredLifecycleHelper<?> helper, Bundle savedInstanceState) {
            this.helper = helper;
            this.savedInstanceState = savedInstanceState;
        }

        @Override
        public void run(LifecycleDelegate lifecycleDelegate) {
            this.helper.delegate.onCreate(this.savedInstanceState);
        }

        public int getState() {
            return 1;
        }
    }

    static class CreateViewAction implements StateAction {
        final Bundle savedInstanceState;
        final ViewGroup container;
        final LayoutInflater inflater;
        final DeferredLifecycleHelper<?> helper;
        final FrameLayout frameLayout;

        CreateViewAction(DeferredLifecycleHelper<?> helper, FrameLayout frameLayout,
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            this.helper = helper;
            this.frameLayout = frameLayout;
            this.inflater = inflater;
            this.container = container;
            this.savedInstanceState = savedInstanceState;
        }

        @Override
        public void run(LifecycleDelegate lifecycleDelegate) {
            // Removes the panel, or an earlier delegate view, before adding the delegate's view,
            // so the frame ends with one child.
            this.frameLayout.removeAllViews();
            this.frameLayout.addView(this.helper.delegate.onCreateView(this.inflater,
                    this.container, this.savedInstanceState));
        }

        public int getState() {
            return 2;
        }
    }

    static final class ResolveClickListener implements View.OnClickListener {
        final Context context;
        final int status;

        ResolveClickListener(Context context, int status) {
            this.context = context;
            this.status = status;
        }

        public void onClick(View view) {
            this.context.startActivity(
                    GooglePlayServicesUtil.getErrorResolutionIntent(this.status));
        }
    }

    static class StartAction implements StateAction {
        final DeferredLifecycleHelper<?> helper;

        StartAction(DeferredLifecycleHelper<?> helper) {
            this.helper = helper;
        }

        @Override
        public void run(LifecycleDelegate lifecycleDelegate) {
            this.helper.delegate.onStart();
        }

        public int getState() {
            // Start is 4, so onStop (4), onDestroyView (2) and onDestroy (1) all drop it, while
            // onPause (5) does not.
            return 4;
        }
    }

    static class ResumeAction implements StateAction {
        final DeferredLifecycleHelper<?> helper;

        ResumeAction(DeferredLifecycleHelper<?> helper) {
            this.helper = helper;
        }

        @Override
        public void run(LifecycleDelegate lifecycleDelegate) {
            this.helper.delegate.onResume();
        }

        public int getState() {
            return 5;
        }
    }
}
