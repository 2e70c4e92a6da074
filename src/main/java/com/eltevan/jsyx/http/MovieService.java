/*
 * Empty HTTP-package interface that declares no methods.
 */
package com.eltevan.jsyx.http;


public interface MovieService {


}
