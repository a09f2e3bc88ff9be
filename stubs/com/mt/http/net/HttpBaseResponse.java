// Stand-in for the in-house HTTP module com.mt.http.net: the JSON envelope {"result":..,"msg":..,"data":..}.
package com.mt.http.net;

/** The envelope every answer shares; subclasses add their own typed data field. */
public class HttpBaseResponse {
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
