package com.mirivio.juno.validation.master.standardlinemaster;

import com.mirivio.juno.vo.master.StandardLineMasterVO;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

/**
 * This is form validator for StandardLine.
 */
public class StandardLineMasterFormValidator implements Validator {
	/**
	 * method to check if object is of type standardLinemasterVO
	 */
	@Override
	public boolean supports(Class clazz) {
		// Matches only the exact StandardLineMasterVO class, not subclasses. validate rejects a
		// standardLine that is empty or whitespace under the code field.required.
		return StandardLineMasterVO.class.equals(clazz);
	}
	/**
	 * method to check if standardLine is blank
	 */
	@Override
	public void validate(Object target,Errors errors) {
		//For Standard Line Master
	      ValidationUtils.rejectIfEmptyOrWhitespace(errors, "standardLine", "field.required", "Standard Line Required field");
	    }
	}
