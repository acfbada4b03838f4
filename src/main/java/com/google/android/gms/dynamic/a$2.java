package com.google.android.gms.dynamic;

import android.app.Activity;
import android.os.Bundle;

class a$2 implements a.a_2 {
    final Activity val$Tz;
    final Bundle val$TA;
    final a val$Ty;
    final Bundle val$TB;

    a$2(a helper, Activity activity, Bundle bundle, Bundle bundle2) {
        this.val$Ty = helper;
        this.val$Tz = activity;
        this.val$TA = bundle;
        this.val$TB = bundle2;
    }

    @Override
    public void b(LifecycleDelegate lifecycleDelegate) {
        // Goes through the helper's current delegate, not the argument, which is unused.
        a.b(this.val$Ty).onInflate(this.val$Tz, this.val$TA, this.val$TB);
    }

    public int getState() {
        // The earliest state, so no pause, stop or destroy trims it.
        return 0;
    }
}
