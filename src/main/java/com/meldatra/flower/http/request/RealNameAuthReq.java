/*
 * Pairs an identity number with a real name for a real-name verification request. Both come from
 * the constructor and can be replaced through setters.
 */
package com.meldatra.flower.http.request;

public class RealNameAuthReq {

     // 身份证编码
    public String idNumber;
     // 姓名
    public String realName;

    /**
     * Both parameters are Strings, so passing the name and the number in the wrong order still
     * compiles.
     */
    public RealNameAuthReq(String idNumber, String realName) {
        this.idNumber = idNumber;
        this.realName = realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
    
}
