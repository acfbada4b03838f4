/*
 * Tests the helper through a subclass whose createDelegate only keeps the listener, so each test
 * chooses when the delegate arrives by calling it. The delegate is a dynamic proxy that records
 * each method name in calls and returns delegateView from onCreateView. That lets the tests check
 * the order of forwarded calls and the frame's child.
 */
package com.google.android.gms.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeferredLifecycleHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LayoutInflater inflater = LayoutInflater.from(activity);
    private final View delegateView = new View(activity);
    private final List<String> calls = new ArrayList<>();
    /**
     * The proxy answers every LifecycleDelegate method; only onCreateView gets a non-null result.
     */
    private final LifecycleDelegate delegate = (LifecycleDelegate) Proxy.newProxyInstance(
            LifecycleDelegate.class.getClassLoader(), new Class<?>[] {LifecycleDelegate.class},
            (proxy, method, args) -> {
                calls.add(method.getName());
                return method.getName().equals("onCreateView") ? delegateView : null;
            });
    private OnDelegateCreatedListener<LifecycleDelegate> callback;

    // A caller's subclass: it keeps the callback and hands the delegate over once it is made.
    private final DeferredLifecycleHelper<LifecycleDelegate> helper =
            new DeferredLifecycleHelper<LifecycleDelegate>() {
        @Override
        protected void createDelegate(OnDelegateCreatedListener<LifecycleDelegate> listener) {
            callback = listener;
        }
    };

    @Test
    public void queuedCallsReachTheDelegateInOrder() {
        helper.onCreate(null);
        helper.onCreateView(inflater, null, null);
        helper.onStart();
        helper.onResume();
        // Nothing reaches the delegate before the callback, because none exists yet.
        assertTrue(calls.isEmpty());
        callback.onDelegateCreated(delegate);
        // The replay follows the order of the calls made before creation.
        assertEquals(Arrays.asList("onCreate", "onCreateView", "onStart", "onResume"), calls);
        helper.onPause();
        // Once created, the delegate gets calls directly, so pause is the fifth entry.
        assertEquals("onPause", calls.get(4));
    }

    @Test
    public void stopDropsTheQueuedStartAndResume() {
        helper.onCreate(null);
        helper.onStart();
        helper.onResume();
        // onStop trims start (4) and resume (5), so only create is replayed.
        helper.onStop();
        callback.onDelegateCreated(delegate);
        assertEquals(Arrays.asList("onCreate"), calls);
    }

    @Test
    public void savedStateIsKeptWhileNoDelegateExists() {
        Bundle state = new Bundle();
        state.putString("key", "value");
        helper.onCreate(state);
        Bundle saved = new Bundle();
        // No delegate is ever created, so the bundle kept from onCreate is copied out.
        helper.onSaveInstanceState(saved);
        assertEquals("value", saved.getString("key"));
    }

    @Test
    public void panelShowsUntilTheDelegateViewComes() {
        FrameLayout frame = (FrameLayout) helper.onCreateView(inflater, null, null);
        ViewGroup panel = (ViewGroup) frame.getChildAt(0);
        // The panel's first child is the message and its second the button. A click starts the
        // resolution intent, whose data is the store page of the services package.
        assertTrue(((TextView) panel.getChildAt(0)).getText().length() > 0);
        ((Button) panel.getChildAt(1)).performClick();
        assertEquals("market://details?id=com.google.android.gms",
                shadowOf(activity).getNextStartedActivity().getDataString());

        callback.onDelegateCreated(delegate);
        // CreateViewAction removed the panel and added the delegate's view, leaving exactly one
        // child.
        assertEquals(1, frame.getChildCount());
        assertSame(delegateView, frame.getChildAt(0));
    }
}
