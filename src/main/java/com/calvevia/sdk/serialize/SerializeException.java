/*
 * Checked error raised when an object cannot be written as JSON.
 */
package com.calvevia.sdk.serialize;

public class SerializeException extends Exception {
    public SerializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
