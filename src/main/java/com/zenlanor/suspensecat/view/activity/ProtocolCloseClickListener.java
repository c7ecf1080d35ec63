/*
 * Finishes ProtocolActivity when the close view is clicked.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

class ProtocolCloseClickListener implements View.OnClickListener {
    final ProtocolActivity activity;

    ProtocolCloseClickListener(ProtocolActivity protocolActivity) {
        this.activity = protocolActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
