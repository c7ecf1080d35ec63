// Stand-in written for this project, from the app's callers, for androidtagview's TagView: one
// tag of a TagContainerLayout, a rounded outlined label, and the tag click listener interface.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * This stub's tag is a styled TextView, while the library's TagView extends View and draws its
 * text and background itself.
 */
public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int horizontalPadding = Math.round(8 * density);
        int verticalPadding = Math.round(3 * density);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(Color.DKGRAY);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * density);
        background.setStroke(Math.max(1, Math.round(density)), Color.LTGRAY);
        setBackground(background);
        setText(text);
    }
}
