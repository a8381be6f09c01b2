/*
 * Classifies a failure as a network connection problem when it is a ConnectException, a
 * SocketTimeoutException or a SocketException. Anything else, including null, gives false.
 */
package com.sydetro.jiwakiapp.contrib.api;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class Excepts {


    public static boolean isConnectionFailure(Throwable t) {
        return t instanceof ConnectException || t instanceof SocketTimeoutException || t instanceof SocketException;
    }
}
