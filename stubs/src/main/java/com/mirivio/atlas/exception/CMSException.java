// Stand-in for the Atlas case-management host's checked exception, thrown by the Atlas calls Juno makes.
package com.mirivio.atlas.exception;

public class CMSException extends Exception {

    private static final long serialVersionUID = 1L;

    public CMSException(String message) {
        super(message);
    }
}
