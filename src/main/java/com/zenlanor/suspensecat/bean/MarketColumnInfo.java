/*
 * Wraps the list of MarketColumnDetailInfo entries in one reply.
 */
package com.zenlanor.suspensecat.bean;

import java.util.ArrayList;

public class MarketColumnInfo {
    private ArrayList<MarketColumnDetailInfo> list;

    public ArrayList<MarketColumnDetailInfo> getList() {
        return list;
    }
}
