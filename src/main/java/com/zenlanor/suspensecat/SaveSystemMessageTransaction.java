package com.zenlanor.suspensecat;

import com.zenlanor.suspensecat.bean.SystemMessage;

import io.realm.Realm;

/**
 * A Realm transaction that creates one unread SystemMessage from the captured avatar, description,
 * name and title, using the current millisecond time as both its key and its time.
 * CatMessageHandler runs it with executeTransaction right after deleting messages that have the
 * same description.
 */
class SaveSystemMessageTransaction implements Realm.Transaction {

    final CatMessageHandler handler;
    final Realm realm;
    final String avatar;
    final String description;
    final String name;
    final String title;

    SaveSystemMessageTransaction(CatMessageHandler handler, Realm realm, String avatar, String description,
                                 String name, String title) {
        this.handler = handler;
        this.realm = realm;
        this.avatar = avatar;
        this.description = description;
        this.name = name;
        this.title = title;
    }

    @Override
    public void execute(Realm realm) {
        // The key and setTime come from two separate currentTimeMillis calls, so the two values
        // can differ by a millisecond.
        SystemMessage systemMessage = this.realm.createObject(SystemMessage.class, System.currentTimeMillis());
        systemMessage.setTime(System.currentTimeMillis());
        systemMessage.setAvatar(avatar);
        systemMessage.setDescription(description);
        systemMessage.setRead(false);
        systemMessage.setName(name);
        systemMessage.setTitle(title);
    }
}
