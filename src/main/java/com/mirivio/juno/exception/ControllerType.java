/*
 * Controller kinds; ExceptionHandler answers JSON with a status and header, and the others with
 * views.
 */
package com.mirivio.juno.exception;

public enum ControllerType {
    JSON, FORM, SUMMARY
}
