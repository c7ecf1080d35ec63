/*
 * Writes one reading-history record to Realm for a comic chapter. It stores the comic's identity,
 * cover, chapter details, the current time, and the comic's tags as space-separated names and IDs.
 * The caller supplies the Realm instance.
 */
package com.zenlanor.suspensecat.history;

import com.zenlanor.suspensecat.bean.ComicCatalog;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.bean.ReadHistory;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.util.LogUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.UUID;

public class ReadHistoryRecorder {

    public static void saveReadHistory(Realm realm, ComicDetailInfo comicDetailInfo, ComicCatalog comicCatalog) {
        // All setters must stay between realm.beginTransaction() and realm.commitTransaction().
        realm.beginTransaction();
        // The primary key is a random UUID, so every call adds a new record. Earlier reads of the
        // same chapter are never replaced.
        ReadHistory readHistory = realm.createObject(ReadHistory.class, UUID.randomUUID().toString());
        readHistory.setComicId(comicDetailInfo.getId());
        readHistory.setComicName(comicDetailInfo.getName());
        readHistory.setCapterId(comicCatalog.getId());
        readHistory.setCapterName(comicCatalog.getName());
        readHistory.setOrderNum(comicCatalog.getOrderNum());
        // Read time is milliseconds since the epoch, taken from the system clock.
        readHistory.setReadTime(System.currentTimeMillis());
        readHistory.setComicCoverImage(comicDetailInfo.getImgPath());

        ArrayList<TagInfo> tags = comicDetailInfo.getTagList();
        StringBuilder tagNames = new StringBuilder();
        StringBuilder tagIds = new StringBuilder();
        int size = tags.size();
        // The last tag gets no trailing space. Names [A, B] with IDs [3, 7] give "A B" and "3 7".
        // An empty tag list stores two empty strings.
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                tagNames.append(tags.get(i).getName());
                tagIds.append(tags.get(i).getId());
            } else {
                tagNames.append(tags.get(i).getName() + " ");
                tagIds.append(tags.get(i).getId() + " ");
            }
        }
        // Logs the joined names through LogUtils at error level.
        LogUtils.error("tagNames", tagNames.toString());
        readHistory.setTagNames(tagNames.toString());
        readHistory.setTagIds(tagIds.toString());
        // The commit writes every field at once, so other Realm readers never see a half-filled
        // record.
        realm.commitTransaction();
    }
}
