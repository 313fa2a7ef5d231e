// Stand-in for the Atlas logging API (Atlas's log producer interface), as Juno calls it.
package com.mirivio.atlas.logging.producer;

public interface ILogProducer {

    void debug(Object message);

    void info(Object message);

    void error(Object message);
}
