package com.google.android.gms.dynamic;

import java.util.Iterator;

class a$1 implements OnDelegateCreatedListener {
    final a val$Ty;

    a$1(a helper) {
        this.val$Ty = helper;
    }

    @Override
    public void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
        // The delegate is set first so that a.b returns it for each replayed action.
        a.a(this.val$Ty, lifecycleDelegate);
        Iterator it = a.a(this.val$Ty).iterator();
        while (it.hasNext()) {
            ((a.a_2) it.next()).b(a.b(this.val$Ty));
        }
        // Cleared after replay; otherwise the actions would run again on a later callback.
        a.a(this.val$Ty).clear();
        // Dropped because the delegate now holds the state it was given.
        a.c(this.val$Ty);
    }
}
