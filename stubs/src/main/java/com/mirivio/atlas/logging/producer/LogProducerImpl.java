// Stand-in for the Atlas logging implementation: hands every message on to java.util.logging.
package com.mirivio.atlas.logging.producer;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogProducerImpl implements ILogProducer {

    private final Logger logger;

    private LogProducerImpl(String name) {
        this.logger = Logger.getLogger(name);
    }

    public static ILogProducer getLogger(String name) {
        return new LogProducerImpl(name);
    }

    public void debug(Object message) {
        log(Level.FINE, message);
    }

    public void info(Object message) {
        log(Level.INFO, message);
    }

    public void error(Object message) {
        log(Level.SEVERE, message);
    }

    private void log(Level level, Object message) {
        if (!logger.isLoggable(level)) {
            return;
        }
        if (message instanceof Throwable) {
            Throwable t = (Throwable) message;
            logger.log(level, String.valueOf(t), t);
        } else {
            logger.log(level, String.valueOf(message));
        }
    }
}
