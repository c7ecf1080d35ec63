package com.zenlanor.suspensecat.message;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.zenlanor.suspensecat.view.activity.DiscussMessageContentActivity;
import com.zenlanor.suspensecat.view.activity.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpTest extends MessageTestBase {
    @Test
    public void shots() throws Exception {
        String official = tokenOf(OFFICIAL);
        for (int i = 1; i <= 3; i++) reply(official, "1", "第" + i + "句回复");
        MainActivity main = startApp();
        RecyclerView list = openDiscussions(main);
        login(main, WRITER);
        waitUntil(() -> row(list, "画风好棒") != null);
        settle();
        save(main.getWindow().getDecorView(), "/tmp/msg-shots/discuss.png");
        row(list, "画风好棒").performClick();
        DiscussMessageContentActivity d = Robolectric.buildActivity(DiscussMessageContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        save(d.getWindow().getDecorView(), "/tmp/msg-shots/detail.png");
        d.findViewById(com.zenlanor.suspensecat.R.id.ib_action).performClick();
        settle();
        save(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "/tmp/msg-shots/dialog.png");
        main.findViewById(com.zenlanor.suspensecat.R.id.rb_main_message).performClick();
        ((android.support.design.widget.TabLayout) fragment(main, com.zenlanor.suspensecat.fragment.MessageFragment.class).getView().findViewById(com.zenlanor.suspensecat.R.id.tabLayout)).getTabAt(1).select();
        settle();
        save(main.getWindow().getDecorView(), "/tmp/msg-shots/system.png");
    }
    static void save(View root, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
