/*
 * Declares support only for exact LBRMasterVO instances; validate records no errors, so every such
 * object passes.
 */
package com.mirivio.juno.validation.master.lbrmaster;

import com.mirivio.juno.vo.master.LBRMasterVO;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

	public class LBRHeaderMasterFormValidator implements Validator {

		public boolean supports(Class clazz) {
			return LBRMasterVO.class.equals(clazz);

		}

		public void validate(Object obj, Errors errors) {
			
		}

	}
