/*
 * Checks the Home tab's classification page, whose category, area and state rows filter one paged
 * result list, and its columns page. Each filter click changes the results, and names waits for
 * the exact new count before reading up to three comic names. The columns list leads to a column
 * detail holding two pictures and a nested book list. Comic screens started from either page are
 * checked by their "COMICID" extra.
 */
package com.zenlanor.suspensecat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.fragment.ClassicFragment;
import com.zenlanor.suspensecat.fragment.ColumnsFragment;
import com.zenlanor.suspensecat.view.activity.ColumnsDetailActivity;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.zenlanor.suspensecat.view.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Home tab's classification and columns pages. */
public class ClassicAndColumnsTest extends HomeTestBase {

    /** The comic names of the result rows, once the list holds that many. */
    private static List<String> names(RecyclerView list, int count) throws Exception {
        // The exact count also shows that the query's pages, and only those, have arrived.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        // Scrolling to the top lets row() find positions 0 to 2 laid out.
        list.scrollToPosition(0);
        List<String> names = new ArrayList<>();
        // At most three names are read: a count of 1 gives a single name.
        for (int i = 0; i < Math.min(count, 3); i++) {
            names.add(texts(row(list, i)).get(0));
        }
        return names;
    }

    @Test
    public void tagRowsCombineIntoOnePagedQuery() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_classification).performClick();
        View page = page(main, ClassicFragment.class);
        RecyclerView categories = page.findViewById(R.id.rv_classic);
        RecyclerView areas = page.findViewById(R.id.rv_area);
        RecyclerView states = page.findViewById(R.id.rv_statue);
        RecyclerView results = page.findViewById(R.id.rv_result);
        // The states row's three entries and a first page of at least 20 results mark the page as
        // loaded.
        waitUntil(() -> states.getAdapter().getItemCount() == 3 && results.getAdapter().getItemCount() >= 20);
        assertEquals(Arrays.asList("全部", "悬疑", "恐怖", "推理", "灵异"), texts(categories));
        assertEquals(Arrays.asList("全部", "国漫", "日漫", "韩漫"), texts(areas));
        // All 23 comics, the most recently updated first: 20 on page 1, 3 more once scrolled to.
        results.scrollToPosition(19);
        assertEquals(Arrays.asList("深夜便利店", "古镇夜话", "雾港疑案"), names(results, 23));

        // Area position 3 is "韩漫" in the list checked above.
        row(areas, 3).performClick();
        assertEquals(Arrays.asList("深夜便利店", "无声证人"), names(results, 2));
        row(states, 1).performClick();
        assertEquals(Arrays.asList("无声证人"), names(results, 1));
        // Position 0 of a row is its 全部 entry: the area filter is dropped, 完结 stays.
        row(areas, 0).performClick();
        assertEquals(Arrays.asList("旧校舍的第七间教室", "密室十二时", "镜中人"), names(results, 19));
        // Category position 3 is "推理".
        row(categories, 3).performClick();
        assertEquals(Arrays.asList("密室十二时", "无声证人"), names(results, 2));

        row(results, 1).performClick();
        // The second row of the last result list opens comic 108; the -1 default makes a missing
        // extra fail the check.
        assertEquals(108L, started(main, ComicDetailsActivity.class).getLongExtra("COMICID", -1));
    }

    /** A chosen filter outlives the rebuilt screen: its first page keeps it, as the next pages do. */
    @Test
    public void aChosenFilterStaysWhenTheScreenIsRecreated() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_classification).performClick();
        View page = page(main, ClassicFragment.class);
        RecyclerView areas = page.findViewById(R.id.rv_area);
        waitUntil(() -> areas.getAdapter().getItemCount() == 4);
        row(areas, 3).performClick();
        assertEquals(Arrays.asList("深夜便利店", "无声证人"), names(page.findViewById(R.id.rv_result), 2));

        // The recreated activity brings a new page fragment, so the result list is looked up
        // again.
        RecyclerView results = page(recreate(main), ClassicFragment.class).findViewById(R.id.rv_result);
        settle();
        assertEquals(Arrays.asList("深夜便利店", "无声证人"), names(results, 2));
    }

    @Test
    public void columnsListOpensDetailWithPicturesAndBooks() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_columns).performClick();
        RecyclerView columns = page(main, ColumnsFragment.class).findViewById(R.id.rv_list);
        waitUntil(() -> columns.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("夏夜怪谈特辑", "推理迷必看"), texts(columns));

        // The first column, "夏夜怪谈特辑", opens the column detail.
        row(columns, 0).performClick();
        ColumnsDetailActivity detail = next(main, ColumnsDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rv_list);
        // Two pictures, then the book list.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("夏夜怪谈特辑", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        // Adapter position 2 holds the nested book list.
        RecyclerView books = row(list, 2).findViewById(R.id.rv_list);
        assertEquals(3, books.getAdapter().getItemCount());
        assertTrue(texts(books).containsAll(Arrays.asList("旧校舍的第七间教室", "古镇夜话", "深夜便利店")));

        row(books, 1).findViewById(R.id.btn_read).performClick();
        // The read button of the second book row opens comic 103.
        assertEquals(103L, started(detail, ComicDetailsActivity.class).getLongExtra("COMICID", -1));
    }
}
