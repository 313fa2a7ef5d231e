/*
 * Decides whether an earlier report generation in the current request scope still counts as in
 * progress. It reads the start time stored under "reportGenerationInProgress" and compares its age
 * with the configured "juno.rg.multiple.request.interval" in milliseconds; an entry older than
 * that is treated as stale and removed.
 */
package com.mirivio.juno.frontend.reportgenerator;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;

import java.util.Date;

public class RGUtils {
	private static ILogProducer logger = LogProducerImpl.getLogger(RGUtils.class.getName());
	
	public static boolean checkAnotherGenerationInProgress() {
		 ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
		 
		 // Holds the start time of the running generation, or null when none is recorded.
		 Date lastGenerationDate = (Date)RequestUtils.getAttribute("reportGenerationInProgress");
         logger.debug("rg status:" + lastGenerationDate );
         logger.debug("rg gap:" + JunoUtils.parseLong((String) placeHolder.getResolvedProps().get("juno.rg.multiple.request.interval")));
         if(lastGenerationDate != null) {
        	 // E.g. an interval of 60000 and a start 90000 ms ago gives 90000 > 60000, so the
        	 // entry is cleared and false is returned; a start 30000 ms ago returns true.
        	 if(new Date().getTime() - lastGenerationDate.getTime() > JunoUtils.parseLong((String) placeHolder.getResolvedProps().get("juno.rg.multiple.request.interval"))){
        		 logger.debug("rg seems to be hang or something, time difference:" +(new Date().getTime() - lastGenerationDate.getTime()));
        		 
        		// clear the stale generation status
        		RequestUtils.removeAttribute("reportGenerationInProgress");
        		return false;
        	 }
        	
        	return true;
         }
         // No recorded start time means no generation is in progress.
         return false;
	}

}
