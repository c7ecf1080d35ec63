/*
 * Describes one tag by id and name. The no-argument constructor leaves every field at its default,
 * and the three-argument one lets the app build its own tag in code.
 */
package com.zenlanor.suspensecat.bean;

public class ClassicTag {
    private long id;
    private String name;
    /**
     * Sent by the server with each tag; the app only sets it (1) on its own "全部" tag.
     */
    private int status;

    public ClassicTag() {
    }

    public ClassicTag(long id, String name, int status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
