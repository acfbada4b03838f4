package com.google.android.gms.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class a$4 implements a.a_2 {
    final Bundle val$TB;
    final ViewGroup val$TE;
    final LayoutInflater val$TD;
    final a val$Ty;
    final FrameLayout val$TC;

    a$4(a helper, FrameLayout frameLayout, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.val$Ty = helper;
        this.val$TC = frameLayout;
        this.val$TD = layoutInflater;
        this.val$TE = viewGroup;
        this.val$TB = bundle;
    }

    @Override
    public void b(LifecycleDelegate lifecycleDelegate) {
        // Removes the error panel, or any earlier view, so the frame holds only the delegate's
        // view.
        this.val$TC.removeAllViews();
        this.val$TC.addView(a.b(this.val$Ty).onCreateView(this.val$TD, this.val$TE, this.val$TB));
    }

    /**
     * State 2, trimmed by onDestroyView and by anything earlier.
     */
    public int getState() {
        return 2;
    }
}
