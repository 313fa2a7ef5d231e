/*
 * Validates an LBRHeaderVO form: header text, non-availability comment and order must all be
 * non-blank. Before the checks it logs the received object and two of its fields at debug level.
 */
package com.mirivio.juno.validation.master.lbrmaster;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.vo.master.LBRHeaderVO;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

	public class LBRHeaderInfoFormValidator implements Validator {

		/**
		 * The logger is named after this class's fully qualified name.
		 */
		private ILogProducer logger=LogProducerImpl.getLogger(LBRHeaderInfoFormValidator.class.getName());
		
		
		public void validate(Object command, Errors errors) {
			LBRHeaderVO lbrHeaderVO=(LBRHeaderVO)command;
			// The null check guards only the debug logging; the field checks below still run.
			if(null!=lbrHeaderVO)
			{
				logger.debug("VO received it :"+lbrHeaderVO);
				logger.debug("VO Header is :"+lbrHeaderVO.getLbrHeader());
				logger.debug("VO Header is :"+lbrHeaderVO.getNonAvailabilityComment());
				
			}
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "lbrHeader", "field.required","lbrHeader Required field");
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "nonAvailabilityComment", "field.required","Non Availability Required field");
			// The value is read through Errors, so lbrOrder fails when it is null or when its text
			// form is blank.
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "lbrOrder", "field.required","LBR order Required field");

		}

		public boolean supports(Class clazz) {
			return LBRHeaderVO.class.equals(clazz);

		}

	}
