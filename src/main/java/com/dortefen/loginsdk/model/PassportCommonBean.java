package com.dortefen.loginsdk.model;

/**
 * A reply of the sign-in server: code 0 is success, any other code a refusal that msg explains.
 * A bean that no reply filled is not a success.
 */
public class PassportCommonBean {
    private int code = -1;
    private String msg;
    /** 验证码token, in the reply to an SMS code request */
    private String tokenCode;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getTokenCode() { return tokenCode; }
    public void setTokenCode(String tokenCode) { this.tokenCode = tokenCode; }

    public boolean isSuccess() {
        return code == 0;
    }
}
