/*
 * Marks a deleted component; ExceptionHandler maps it to a redirect with a user message.
 */
package com.mirivio.juno.exception;

import com.mirivio.atlas.logging.producer.ILogProducer;

public class ComponentDeletedException extends JunoException {
    public ComponentDeletedException(ILogProducer logger, String message) {
        super(logger, message);
    }
}
