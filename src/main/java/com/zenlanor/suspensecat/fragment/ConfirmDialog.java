/*
 * Shows the comic details guide layout as a DialogFragment without a title bar. The confirm button
 * closes it through DismissClickListener.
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
 * First-use guide of the comic details screen. Its one button closes it; the caller stores that
 * it has been seen.
 */
public class ConfirmDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, so it is called here; a theme
        // of 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment puts the view into its dialog itself.
        View view = inflater.inflate(R.layout.dialog_comic_detail_guide, container, false);
        view.findViewById(R.id.btn_guide_confirm).setOnClickListener(new DismissClickListener(this));
        return view;
    }
}
