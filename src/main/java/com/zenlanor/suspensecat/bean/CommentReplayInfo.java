/*
 * Pairs an array of already-read ids with a list of reply items, each stored and returned by
 * reference.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class CommentReplayInfo implements Serializable {
    private long[] alreadyReadIds;

    public long[] getAlreadyReadIds() {
        return alreadyReadIds;
    }

    public void setAlreadyReadIds(long[] alreadyReadIds) {
        this.alreadyReadIds = alreadyReadIds;
    }

    public ArrayList<CommentReplayContentInfo> getReplays() {
        return replays;
    }

    public void setReplays(ArrayList<CommentReplayContentInfo> replays) {
        this.replays = replays;
    }

    private ArrayList<CommentReplayContentInfo> replays;


    @Override
    public String toString() {
        // Uses Arrays.toString because an array's own toString shows only its type and hash. An
        // array holding 3 and 5 prints as [3, 5], and a null array prints as null.
        return "CommentReplayInfo{" +
               "alreadyReadIds=" + Arrays.toString(alreadyReadIds) +
               ", replays=" + replays +
               '}';
    }

}
