/*
 * Checked exception wrapping a cause together with a public integer error code.
 */
package com.eltevan.jsyx.http.exception;


public class ApiException extends Exception {
    public int code;
    public String message;
    public ApiException(Throwable throwable, int code){
        super(throwable);
        this.code = code;
    }
}
