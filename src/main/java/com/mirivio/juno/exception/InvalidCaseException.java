/*
 * Holds the crn as its message, logged at debug level by JunoException, with no error code.
 */
package com.mirivio.juno.exception;

import com.mirivio.atlas.logging.producer.ILogProducer;

public class InvalidCaseException extends JunoException {
    public InvalidCaseException(ILogProducer logger, String crn) {
        super(logger, crn);
    }
}
