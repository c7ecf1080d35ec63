/*
 * Gives a comic's id, its orderNum and its name, through read-only getters.
 */
package com.zenlanor.suspensecat.bean;

public class SimpleComicInfo {
    private long id;
    private int orderNum;
    private String name;

    public long getId() {
        return id;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getName() {
        return name;
    }
}
