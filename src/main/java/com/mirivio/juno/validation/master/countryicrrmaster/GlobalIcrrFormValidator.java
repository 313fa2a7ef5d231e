/*
 * Requires the four footnote fields of a GlobalIccrVO form to contain non-whitespace text,
 * recording each failure on its own field with code field.required.
 */
package com.mirivio.juno.validation.master.countryicrrmaster;

import com.mirivio.juno.vo.master.GlobalIccrVO;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

	public class GlobalIcrrFormValidator implements Validator {

		
		public boolean supports(Class clazz) {
			return GlobalIccrVO.class.equals(clazz);
		}

	
		public void validate(Object obj, Errors errors) {
			

			// Values are read through Errors by property path, so the target is never cast; a null
			// field fails the same way as a blank one.
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "fatfFootnote", "field.required","Fatf Footnote Required field");
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "terrorismFootnote", "field.required","Terrorism Footnote Required field");
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "countryCheckFootnote", "field.required","Country Check Footnote Required field");
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "otherSanctionfootnote", "field.required","Other Sanction Footnote Required field");
		}

	}
