/*
 * Implements Spring's Validator contract: supports answers false for every class, and validate
 * records no errors, so no field rules are enforced.
 */
package com.mirivio.juno.validation.AssignmentComponent;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class AssignmentFormValidator implements Validator {

	
	/**
	 * @see org.springframework.validation.Validator#supports(java.lang.Class)
	 */
	public boolean supports(Class clazz) {
		return false;
	}

	/**
	 * @see org.springframework.validation.Validator#validate(java.lang.Object,
	 *      org.springframework.validation.Errors)
	 */
	public void validate(Object arg0, Errors arg1) {
		
		
	}

}
