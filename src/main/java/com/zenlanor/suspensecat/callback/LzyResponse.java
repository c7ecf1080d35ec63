/*
 * Holds the envelope Gson fills from each JSON reply; JsonResponseCallback treats code 1 as
 * success and throws on every other code, while data carries the typed payload.
 */
package com.zenlanor.suspensecat.callback;

import java.io.Serializable;

/**
 * 1. 本类主要用于封装服务器响应的通用数据结构
 * 2. 主要字段含义：code(响应码)，message(响应消息)，data(响应数据)
 * 3. 重写toString方法，显示当前类中所有属性的具体值
 */
public class LzyResponse<T> implements Serializable {

    private static final long serialVersionUID = 5213230387175987834L;
    public int code;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "LzyResponse{" +
                "\n\tcode=" + code +
                "\n\tmessage='" + message + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
