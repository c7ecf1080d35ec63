// Stand-in written for this project for the Umeng push SDK (com.umeng.message), which Maven Central does not serve.
package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * One push message, read from its JSON form. The display fields sit in the "body" object when
 * there is one, otherwise at the top level.
 */
public class UMessage {

    public String custom;
    public String title;
    public String text;
    public int builder_id;

    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        JSONObject body = raw.optJSONObject("body");
        if (body == null) {
            body = raw;
        }
        custom = body.optString("custom", null);
        title = body.optString("title", null);
        text = body.optString("text", null);
        builder_id = body.optInt("builder_id", 0);
    }

    public JSONObject getRaw() {
        return raw;
    }
}
