/*
 * Unchecked exception with a message and an optional Integer status; status stays null under the
 * one-argument constructor.
 */
package com.evtelin.connect.exc;

/**
 * 警告异常
 *
 */
public class WarningException extends RuntimeException {

    private Integer status;

    public WarningException(String message) {
        super(message);
    }

    public Integer getStatus() {
        return status;
    }

    public WarningException(Integer status, String message) {
        super(message);
        this.status = status;
    }
}
