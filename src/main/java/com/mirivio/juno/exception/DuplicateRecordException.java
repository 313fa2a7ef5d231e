/*
 * Keeps the wrapped exception itself and returns it from getCause, because JunoException's
 * logger-and-exception constructor does not pass it to Exception's constructor.
 */
package com.mirivio.juno.exception;

import com.mirivio.atlas.logging.producer.ILogProducer;

public class DuplicateRecordException extends JunoException {
    private Exception cause;

    public DuplicateRecordException(ILogProducer logger, Exception ex) {
        super(logger, ex);
        this.cause = ex;
    }

    @Override
    public Exception getCause() {
        return cause;
    }
}
