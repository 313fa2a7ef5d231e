/*
 * Validates a CountryIccrVO form. A country id of 0 counts as none selected and is rejected on
 * countryVO.id, and otherSanction must contain non-whitespace text. Only exact CountryIccrVO
 * instances are supported.
 */
package com.mirivio.juno.validation.master.countryicrrmaster;

import com.mirivio.juno.vo.master.CountryIccrVO;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

	public class CountryIcrrMasterFormValidator implements Validator {

		public boolean supports(Class clazz) {
			return CountryIccrVO.class.equals(clazz);
		}

		public void validate(Object obj, Errors errors) {
			CountryIccrVO cICCRVO=(CountryIccrVO)obj;
			if(0 == cICCRVO.getCountryVO().getId().longValue())
				errors.rejectValue("countryVO.id", "field.required","Country Must be selected ");
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "otherSanction", "field.required","Other Sanctions Required field");

		}

	}
