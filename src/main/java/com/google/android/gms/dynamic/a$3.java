package com.google.android.gms.dynamic;

import android.os.Bundle;

class a$3 implements a.a_2 {
    final Bundle val$TB;
    final a val$Ty;

    a$3(a helper, Bundle bundle) {
        this.val$Ty = helper;
        this.val$TB = bundle;
    }

    @Override
    public void b(LifecycleDelegate lifecycleDelegate) {
        // Passes the bundle given to onCreate itself, not the merged copy.
        a.b(this.val$Ty).onCreate(this.val$TB);
    }

    public int getState() {
        return 1;
    }
}
