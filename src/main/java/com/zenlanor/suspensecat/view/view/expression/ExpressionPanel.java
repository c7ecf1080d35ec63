/*
 * The constructor reads the face file list once, feeds that same list to a seven-column GridView
 * through FaceGridAdapter, and adds the grid to the container. A grid position therefore indexes
 * the same entry in faces. A tap turns that file name into a bracketed code and replaces the
 * input's selection with FaceManager's spannable for the code. The show, hide and toggle methods
 * only switch the container's visibility, so the panel is open exactly when the container is
 * VISIBLE.
 */
package com.zenlanor.suspensecat.view.view.expression;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zenlanor.suspensecat.adapter.FaceGridAdapter;
import com.zenlanor.suspensecat.util.FaceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Emoji panel built into the given container: a grid of the faces in assets face/default/.
 * Tapping a face puts its code, shown as the face image, into the input at the cursor. The panel
 * starts hidden; the soft keyboard is left to the caller.
 */
public class ExpressionPanel implements AdapterView.OnItemClickListener {

    private static final String FACE_DIR = "face/default";
    /**
     * This gives seven faces per row, so 30 faces fill five rows: four full rows and one row with
     * two faces.
     */
    private static final int FACE_COLUMNS = 7;

    private final LinearLayout container;
    private final EditText input;
    private final Activity host;
    /**
     * The adapter gets this same list, and it is never changed after the constructor, so clicks
     * and cells stay aligned.
     */
    private final List<String> faces;

    public ExpressionPanel(LinearLayout container, EditText input, Activity host) {
        this.container = container;
        this.input = input;
        this.host = host;
        this.faces = listFaces();

        GridView faceGrid = new GridView(host);
        faceGrid.setNumColumns(FACE_COLUMNS);
        faceGrid.setAdapter(new FaceGridAdapter(faces, host));
        faceGrid.setOnItemClickListener(this);
        container.addView(faceGrid, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The container is hidden, not the grid, because isShowing reads the container's
        // visibility.
        container.setVisibility(View.GONE);
    }

    /**
     * The face file names; none if the app ships no faces.
     */
    private List<String> listFaces() {
        try {
            // AssetManager.list returns bare file names inside the folder, with no folder prefix.
            String[] names = host.getAssets().list(FACE_DIR);
            if (names != null) {
                return new ArrayList<>(Arrays.asList(names));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both a failure and a null listing end here with an empty list, so the grid has no cells.
        return new ArrayList<>();
    }

    /**
     * A face's code is its file name without the extension, in brackets: smile.png is [smile].
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = faces.get(position);
        // The check dot > 0 keeps a name that starts with a dot whole: ".x" becomes "[.x]", while
        // "a.b.png" becomes "[a.b]".
        int dot = name.lastIndexOf('.');
        String code = "[" + (dot > 0 ? name.substring(0, dot) : name) + "]";
        Editable text = input.getText();
        // With no cursor yet the selection is -1, so the face goes at the end.
        int start = input.getSelectionStart() < 0 ? text.length() : input.getSelectionStart();
        // A selection made backwards has its start after its end, for example start 8 and end 3.
        // The min and max below turn that into the range 3 to 8.
        int end = input.getSelectionEnd() < 0 ? text.length() : input.getSelectionEnd();
        // When start equals end the face is inserted at the cursor; otherwise it replaces the
        // selected text.
        text.replace(Math.min(start, end), Math.max(start, end),
                FaceManager.getInstance(host).buildFaceSpannable(code, input.getTextSize()));
    }

    public boolean isShowing() {
        return container.getVisibility() == View.VISIBLE;
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    /**
     * Flips the state that isShowing reports.
     */
    public void toggle() {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }
}
