package com.google.android.gms.dynamic;

import android.content.Context;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesUtil;

final class a$5 implements android.view.View.OnClickListener {
    final Context val$nf;
    final int val$TF;

    a$5(Context context, int i) {
        this.val$nf = context;
        this.val$TF = i;
    }

    public void onClick(View view) {
        // Starts the activity built for the status code captured when the panel was made.
        this.val$nf.startActivity(GooglePlayServicesUtil.aj(this.val$TF));
    }
}
