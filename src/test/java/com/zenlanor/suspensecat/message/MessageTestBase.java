/*
 * Helpers shared by the Messages tab tests. The static ones call the test server through api as
 * any user whose token they are given: to write comments, post replies and read back "my
 * comments". The others find the tab's list, locate a visible row by its text, scroll until a row
 * shows, and pull to refresh. loginWithComment is the usual setup: it logs in through the app,
 * then comments with the token the app now holds.
 */
package com.zenlanor.suspensecat.message;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenlanor.suspensecat.AppTestBase;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.fragment.DiscussMessageFragment;


/** Helpers of the Messages tab tests: the server as other users see it, and the tab's lists. */
abstract class MessageTestBase extends AppTestBase {
    /** 夜行者, user 2: writer of seed comment 1, which 玄猫官方 (user 1) answered. */
    static final String WRITER = "13800000002";
    /**
     * 玄猫官方, user 1, who answers the seed comment.
     */
    static final String OFFICIAL = "13800000001";

    static String comment(String token, String content) throws Exception {
        // Every comment goes to the same fixed source. The server answers with the new comment's
        // id as a JSON string, which is why getAsString is used.
        return api("POST", "api/comments", token,
                "{\"cartoonOrChapter\":\"1\",\"sourceId\":\"101\",\"content\":\"" + content + "\"}").getAsString();
    }

    /** Answers the comment's writer. */
    static void reply(String token, String commentId, String content) throws Exception {
        api("POST", "api/comments/" + commentId + "/replay", token, "{\"content\":\"" + content + "\"}");
    }

    /** The user's comment with this id as "my comments" lists it. */
    static JsonObject myComment(String token, String id) throws Exception {
        // Only the first page of "my comments" is searched, so the comment must be among the
        // newest.
        for (JsonElement each : api("GET", "api/my/comments?page=1", token, null).getAsJsonArray()) {
            if (each.getAsJsonObject().get("id").getAsString().equals(id)) {
                return each.getAsJsonObject();
            }
        }
        // A missing comment fails the test rather than returning null.
        throw new AssertionError("no comment " + id);
    }

    /** Logs in through the app as a new user and writes a comment as that user; returns its id. */
    String loginWithComment(FragmentActivity main, String phone, String content) throws Exception {
        login(main, phone);
        return comment(CatApplication.getToken(), content);
    }

    /** Opens the Messages tab and returns the list of its first page (我的讨论). */
    static RecyclerView openDiscussions(FragmentActivity main) throws Exception {
        main.findViewById(R.id.rb_main_message).performClick();
        settle();
        return fragment(main, DiscussMessageFragment.class).getView().findViewById(R.id.rv_list);
    }

    /** The shown row with a text that contains the given one, or null. */
    static View row(RecyclerView list, String text) {
        // Only rows that are laid out are searched, so a row scrolled out of view gives null; the
        // first row with a matching substring wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String each : texts(list.getChildAt(i))) {
                if (each.contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Scrolls the list to its end, which loads the next pages, until a row with the text shows. */
    static View scrollToRow(RecyclerView list, String text) throws Exception {
        waitUntil(() -> {
            // Each poll scrolls to the current last item again, so pages that load in the meantime
            // are scrolled through too.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return row(list, text) != null;
        });
        return row(list, text);
    }

    /** Pulls the list down: starts the SwipeRefreshLayout's refresh as a pull does. */
    static void pull(View list) throws Exception {
        // The list's parent must be a SwipeRefreshLayout, or the cast fails.
        pull((SwipeRefreshLayout) list.getParent());
    }
}
