/*
 * Stores a received system push as an unread SystemMessage in Realm. The avatar, description, name
 * and title are captured when the transaction is built and written when it runs.
 */
package com.zenlanor.suspensecat.view.activity;

import com.zenlanor.suspensecat.bean.SystemMessage;

import io.realm.Realm;

class SystemMessageSaveTransaction implements Realm.Transaction {
    private final UmengSystemPushActivity activity;
    private final Realm realm;
    private final String avatar;
    private final String description;
    private final String name;
    private final String title;

    SystemMessageSaveTransaction(UmengSystemPushActivity activity, Realm realm, String avatar, String description, String name, String title) {
        this.activity = activity;
        this.realm = realm;
        this.avatar = avatar;
        this.description = description;
        this.name = name;
        this.title = title;
    }

    @Override
    public void execute(Realm realm) {
        // The primary key is the current millisecond, so a second message created in the same
        // millisecond would reuse the key, which Realm rejects.
        SystemMessage msg = this.realm.createObject(SystemMessage.class, System.currentTimeMillis());
        // Read from the clock separately from the key, so it can differ from the key by a
        // millisecond.
        msg.setTime(System.currentTimeMillis());
        msg.setAvatar(avatar);
        msg.setDescription(description);
        msg.setRead(false);
        msg.setName(name);
        msg.setTitle(title);
    }
}
