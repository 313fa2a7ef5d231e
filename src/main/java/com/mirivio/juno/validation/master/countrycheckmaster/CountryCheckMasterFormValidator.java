/*
 * Validates a CountryCheckMasterVO form. Both MI text fields must contain non-whitespace text, a
 * country must be chosen, and neither ranking may be left at "Unselected". Each check runs on its
 * own, so one submission can collect several field errors.
 */
package com.mirivio.juno.validation.master.countrycheckmaster;

import com.mirivio.juno.vo.master.CountryCheckMasterVO;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

	public class CountryCheckMasterFormValidator implements Validator {

		

		public boolean supports(Class clazz) {
			// Exact class match, so subclasses of CountryCheckMasterVO are not supported.
			return CountryCheckMasterVO.class.equals(clazz);

		}

		public void validate(Object obj, Errors errors) {
			CountryCheckMasterVO ccMasterVO=(CountryCheckMasterVO)obj;
			
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "corruptionMI", "field.required","Corruption MI Required field");
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "amlMI", "field.required","AML MI Required field");
			
			
			// An id of 0 means no country was chosen; the error is bound to the nested path
			// countryVO.id.
			if(0 == ccMasterVO.getCountryVO().getId().longValue())
				errors.rejectValue("countryVO.id", "field.required","Country Must be selected ");
			
			String corrRank=ccMasterVO.getCorruptionRanking();
			// The comparison ignores case, so "UNSELECTED" is rejected too.
			if(corrRank.equalsIgnoreCase("Unselected"))
				errors.rejectValue("corruptionRanking", "field.required","Corruption Ranking Must be selected ");
			
			String amlRank=ccMasterVO.getAmlRanking();
			if(amlRank.equalsIgnoreCase("Unselected"))
				errors.rejectValue("amlRanking", "field.required","AML Ranking Must be selected ");
			
			

		}

	}
