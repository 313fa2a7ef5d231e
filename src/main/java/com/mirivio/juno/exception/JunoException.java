package com.mirivio.juno.exception;

import com.mirivio.atlas.logging.producer.ILogProducer;

import java.util.HashMap;

/**
 * Keeps its own message and errorCode fields; getMessage returns the field, not the text passed to
 * Exception.
 */
public class JunoException extends Exception {
    private static final long serialVersionUID = 1L;

    /*
     * keep track of type of controller, which refers to JSON/FORM/SUMMARY
     * Controllers
     */
    public ControllerType getType() {
        return type;
    }

    public void setType(ControllerType type) {
        this.type = type;
    }

    /**
     * Controller Type may be JSON or FORM or SUMMARY.
     */
    ControllerType type;

    /**
     * Map to store properties messages.
     */
    private static HashMap<String, String> messages = new HashMap<String, String>();

    public JunoException(String errorCode) {
        super(messages.get(errorCode));
        this.errorCode = errorCode;
        message = messages.get(errorCode);
    }

    /**
     * Uses the stored message only when one exists for errorCode, and only then keeps errorCode;
     * otherwise errorMessage is used and errorCode stays null.
     */
    public JunoException(String errorCode, String errorMessage) {
        String msg = null;
        if (errorCode != null)
            msg = messages.get(errorCode);
        if (msg != null) {
            this.errorCode = errorCode;
            this.message = new String(msg);
        } else {
            this.message = errorMessage;
        }
    }

    /**
     * Builds the message from the cause's message and the message stored for
     * the error code.
     * 
     * @param errorCode
     * @param e
     */
    public JunoException(String errorCode, Exception e) {
        // No stored message for errorCode means string concatenation appends the literal text
        // null. For example, cause message "x" gives "xnull".
        super(e.getMessage() + messages.get(errorCode));
        this.errorCode = errorCode;
        message = e.getMessage() + messages.get(errorCode);
    }

    /**
     * 
     * @param logger
     * @param message
     */
    public JunoException(ILogProducer logger, String message) {
        // A failure while logging is printed, not thrown, so construction always completes.
        try {
            this.message = message;
            logger.debug("exception occured, message :: " + message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolves the error code from the simple class name of the exception.
     * 
     * @param logger
     * @param ex
     */
    public JunoException(ILogProducer logger, Exception ex) {
        // Sets only the error code; the message stays null and ex is not recorded as the cause. A
        // null or blank code leaves errorCode unset.
        String exceptName = ex.getClass().getSimpleName();
        try {
            String errorCode = JunoErrorCodes.getErrorCode(exceptName);
            if (null != errorCode && errorCode.trim().length() > 0) {
                this.errorCode = errorCode;
            }
            logger.debug("error code of the exception :: " + this.errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            // The original exception is logged even when the code lookup fails.
            logger.error(ex);
        }
    }

    public JunoException(ILogProducer logger, Exception e, ControllerType type) {
        this(logger, e);
        this.type = type;
    }

    /**
     * Only this constructor records a cause; message and errorCode remain null.
     */
    public JunoException(Throwable e, ControllerType type) {
        super(e);
        this.type = type;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private String errorCode;
    private String message;
}
