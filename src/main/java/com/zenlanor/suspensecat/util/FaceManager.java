/*
 * A singleton for the whole process that indexes the face images in assets once, when it is
 * created, and then turns face codes in text into image spans. getInstance builds it from the
 * application context, so keeping it in a static field does not hold on to an activity.
 * buildFaceSpannable scans the text with FACE_CODE, looks each name up in faceFiles and decodes
 * the asset again for every match, with no bitmap cache.
 */
package com.zenlanor.suspensecat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情管理类. The faces are the image files under assets face/default/ (the files FaceGridAdapter
 * shows). In text a face is written as its file name without extension in square brackets, e.g.
 * "[smile]" for face/default/smile.png.
 */
public class FaceManager {
    private static final String FACE_DIR = "face/default";
    /**
     * Matches a bracketed name that contains no brackets and captures the name; in "[a[b]" only
     * "[b]" matches.
     */
    private static final Pattern FACE_CODE = Pattern.compile("\\[([^\\[\\]]+)\\]");
    private static FaceManager instance;

    private final Context context;
    /**
     * Face name (file name without extension) to file name; empty when there are no face assets.
     */
    private final Map<String, String> faceFiles = new HashMap<>();

    private FaceManager(Context context) {
        this.context = context;
        try {
            String[] files = context.getAssets().list(FACE_DIR);
            if (files != null) {
                for (String file : files) {
                    int dot = file.lastIndexOf('.');
                    // The name is the text before the last dot, so "a.b.png" becomes "a.b", and a
                    // file with a leading dot or no dot keeps its full name. For two files with
                    // the same name and different extensions, the one listed later wins.
                    faceFiles.put(dot > 0 ? file.substring(0, dot) : file, file);
                }
            }
        } catch (IOException e) {
            // A failed asset listing leaves faceFiles empty, and buildFaceSpannable then returns
            // the text unchanged.
            e.printStackTrace();
        }
    }

    public static synchronized FaceManager getInstance(Context context) {
        if (instance == null) {
            instance = new FaceManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The text with each known face code replaced by its image, drawn as high as the text; unknown
     * codes stay as text.
     */
    public SpannableStringBuilder buildFaceSpannable(String text, float textSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (faceFiles.isEmpty()) {
            return builder;
        }
        Matcher matcher = FACE_CODE.matcher(builder);
        // The image is a square as wide as the text size in pixels, truncated, so 42.5 becomes 42.
        int size = (int) textSize;
        while (matcher.find()) {
            String file = faceFiles.get(matcher.group(1));
            if (file == null) {
                continue;
            }
            try (InputStream in = context.getAssets().open(FACE_DIR + "/" + file)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A file that cannot be decoded is skipped and its code stays as text.
                if (bitmap == null) {
                    continue;
                }
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setBounds(0, 0, size, size);
                // The span covers the whole code, brackets included, and setting it does not
                // change the text, so the matcher's positions stay valid as the loop goes on.
                builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder;
    }
}
