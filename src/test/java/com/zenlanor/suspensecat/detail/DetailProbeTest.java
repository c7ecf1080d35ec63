package com.zenlanor.suspensecat.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.suspensecat.AppTestBase;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.zenlanor.suspensecat.view.activity.MainActivity;

import org.junit.Test;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DetailProbeTest extends DetailTestBase {
    @Test
    public void probe() throws Exception {
        ComicDetailsActivity detail = openComic("雾港疑案").get();
        System.out.println("BOARD: " + texts(board.getWindow().getDecorView()));
        settle();
        System.out.println("DETAIL: " + texts(detail.getWindow().getDecorView()));
        save(detail.getWindow().getDecorView(), "/tmp/detail-0.png");
        android.support.v4.app.DialogFragment d = (android.support.v4.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("comic_detail_dialog_fragment");
        System.out.println("DIALOG: " + d);
        save(d.getDialog().getWindow().getDecorView(), "/tmp/detail-guide.png");
        d.getView().findViewById(com.zenlanor.suspensecat.R.id.btn_guide_confirm).performClick();
        settle();
        ((android.support.design.widget.TabLayout) detail.findViewById(com.zenlanor.suspensecat.R.id.tabs)).getTabAt(1).select();
        settle();
        save(detail.getWindow().getDecorView(), "/tmp/detail-1.png");
        ((android.support.design.widget.TabLayout) detail.findViewById(com.zenlanor.suspensecat.R.id.tabs)).getTabAt(2).select();
        settle();
        save(detail.getWindow().getDecorView(), "/tmp/detail-2.png");
        itemWithText(detail.getWindow().getDecorView(), "夜行者").performClick();
        com.zenlanor.suspensecat.view.activity.CommentContentActivity cc = follow(detail, com.zenlanor.suspensecat.view.activity.CommentContentActivity.class).get();
        settle();
        System.out.println("CC: " + texts(cc.getWindow().getDecorView()));
        save(cc.getWindow().getDecorView(), "/tmp/detail-cc.png");
    }

    static void save(View root, String file) throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static View itemWithText(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (!(child instanceof RecyclerView) && texts(child).contains(text) && child.hasOnClickListeners()) return child;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = itemWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
