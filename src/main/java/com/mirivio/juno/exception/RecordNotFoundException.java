/*
 * The error code comes from the cause's class name; ExceptionHandler can redirect it with a
 * message.
 */
package com.mirivio.juno.exception;

import com.mirivio.atlas.logging.producer.ILogProducer;

public class RecordNotFoundException extends JunoException {
    public RecordNotFoundException(ILogProducer logger, Exception ex) {
        super(logger, ex);
    }
}
