/*
 * Error-code constants: 0 for SUCCESS and 1000 to 1003 for four failure kinds.
 */
package com.eltevan.jsyx.http.exception;


public interface ErrorType {
    static final int SUCCESS = 0;
    static final int UNKNOWN = 1000;
    static final int PARSE_ERROR = 1001;
    static final int NETWORD_ERROR = 1002;
    static final int HTTP_ERROR = 1003;

}
