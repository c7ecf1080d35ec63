package com.zenlanor.suspensecat;

import com.zenlanor.suspensecat.bean.SystemMessage;

import io.realm.Aa;

/**
 * Writes one SystemMessage from a code-666 push, marked unread.
 */
class SaveSystemMessageTransaction implements Aa.b_2 {

    final CatMessageHandler handler;
    final Aa realm;
    final String avatar;
    final String description;
    final String name;
    final String title;

    SaveSystemMessageTransaction(CatMessageHandler handler, Aa realm, String avatar, String description,
                                 String name, String title) {
        this.handler = handler;
        this.realm = realm;
        this.avatar = avatar;
        this.description = description;
        this.name = name;
        this.title = title;
    }

    @Override
    public void a(Aa realm) {
        // Uses the realm captured at construction, not the parameter. setTime below reads the
        // clock again, so the two values can differ by a few ms.
        SystemMessage systemMessage = this.realm.a(SystemMessage.class, System.currentTimeMillis());
        systemMessage.setTime(System.currentTimeMillis());
        systemMessage.setAvatar(avatar);
        systemMessage.setDescription(description);
        systemMessage.setHashRead(false);
        systemMessage.setName(name);
        systemMessage.setTittle(title);
    }
}
