/*
 * Carries the unsupported report type as its message, with no error code set.
 */
package com.mirivio.juno.exception;

import com.mirivio.atlas.logging.producer.ILogProducer;

public class ReportTypeNotSupportedException extends JunoException {
    public ReportTypeNotSupportedException(ILogProducer logger, String reportType) {
        super(logger, reportType);
    }
}
