/*
 * Unchecked, so callers need not declare it; ExceptionHandler tests for it before JunoException.
 */
package com.mirivio.juno.exception;

@SuppressWarnings("serial")
public class ComponentRemoveException extends RuntimeException {
    public ComponentRemoveException(String message) {
        super(message);
    }
}
