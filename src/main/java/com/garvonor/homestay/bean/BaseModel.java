/*
 * Wraps each API reply as a status code, a message and a payload of type T; BaseCallBack reads
 * code to catch 401 before handing the whole object on.
 */
package com.garvonor.homestay.bean;

/**
 * 每个接口返回的外层：状态码、提示信息和数据。
 */
public class BaseModel<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
