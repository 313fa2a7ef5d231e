/*
 * Passes its string, named reportType, as the message; no error code is set.
 */
package com.mirivio.juno.exception;

import com.mirivio.atlas.logging.producer.ILogProducer;

public class TaskInactiveException extends JunoException {
    public TaskInactiveException(ILogProducer logger, String reportType) {
        super(logger, reportType);
    }
}
