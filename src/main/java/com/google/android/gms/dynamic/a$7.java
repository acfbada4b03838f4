package com.google.android.gms.dynamic;

class a$7 implements a.a_2 {
    final a val$Ty;

    a$7(a helper) {
        this.val$Ty = helper;
    }

    @Override
    public void b(LifecycleDelegate lifecycleDelegate) {
        a.b(this.val$Ty).onResume();
    }

    /**
     * The latest state; any of pause, stop or destroy trims it.
     */
    public int getState() {
        return 5;
    }
}
