/*
 * A DialogFragment that inflates dialog_read_guide and connects its confirm button to a
 * PromptConfirmListener, which is given this fragment.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.suspensecat.R;

/**
 * Reading guide shown on the first visit to a comic's pages. Only its button closes it, and that
 * button records that the guide has been seen.
 */
public class ReadGuideDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for STYLE_NO_TITLE, so only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
        // This blocks the back key and outside taps; without it the guide could be closed without
        // going through PromptConfirmListener.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view to its window
        // itself.
        View view = inflater.inflate(R.layout.dialog_read_guide, container, false);
        view.findViewById(R.id.btn_guide_confirm).setOnClickListener(new PromptConfirmListener(this));
        return view;
    }
}
