/*
 * Writes an info log line when an advised method is entered and another when it exits. Each line
 * records the target object, the method name, and the CRN and user name read from RequestUtils at
 * the time of the call.
 */
package com.mirivio.juno.util;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;

import org.aspectj.lang.JoinPoint;

/**
 * This aspect logs entry into and exit from the advised methods, with the current CRN and user.
 */
public class JunoLoggerAspect {
	
    /**
     * The logger is created once per aspect instance, in the constructor, under this class's name.
     */
    private  ILogProducer logger=null;
    
    public JunoLoggerAspect() {
    	logger= LogProducerImpl.getLogger(this.getClass().getName());
    }

    /**
     * The entry line spans several lines, joined by newline and tab characters.
     */
    public void logEntry(JoinPoint jp) {
        logger.info("Logging for : \n\t"
                    + "Targeted Calss :-" + jp.getTarget() + "\n\t" +
                    "Called Mathod :-" + jp.getSignature().getName() + "()"+
                    " Crn :-"+ RequestUtils.getCRN()+
                    " user:-"+RequestUtils.getUserName()
                    );
    }


    /**
     * The exit line is a single line that joins the target and the method name with a dot.
     */
    public void logExit(JoinPoint jp) {
        logger.info("Exit From :--" + jp.getTarget() + "." +
                    jp.getSignature().getName() + "()"+
                    " Crn :-"+ RequestUtils.getCRN() +
                    " user:-"+RequestUtils.getUserName()
                    );
    }
}
