/*
 * On click, stores true through PrefsHelper under ApiConfig.getComicContentNotFirstInKey(), then
 * dismisses the ReadGuideDialogFragment it was built with, so the flag is written before the
 * dialog closes.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.util.PrefsHelper;

class PromptConfirmListener implements View.OnClickListener {
    final ReadGuideDialogFragment dialogFragment;

    PromptConfirmListener(ReadGuideDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        PrefsHelper.put(dialogFragment.getActivity(), ApiConfig.getComicContentNotFirstInKey(), Boolean.valueOf(true));
        dialogFragment.dismiss();
    }
}
