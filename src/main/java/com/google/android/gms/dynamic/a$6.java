package com.google.android.gms.dynamic;

class a$6 implements a.a_2 {
    final a val$Ty;

    a$6(a helper) {
        this.val$Ty = helper;
    }

    @Override
    public void b(LifecycleDelegate lifecycleDelegate) {
        a.b(this.val$Ty).onStart();
    }

    /**
     * Trimmed by onStop and onDestroy.
     */
    public int getState() {
        return 4;
    }
}
