/*
 * Checks an MSwordPasswordVO form: the report type id, password and confirmation must be
 * non-blank, and the two password entries must match exactly.
 */
package com.mirivio.juno.validation.master.passwordmaster;

import com.mirivio.juno.vo.master.MSwordPasswordVO;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

	public class PasswordMasterFormValidator implements Validator {

		public boolean supports(Class clazz) {
			return MSwordPasswordVO.class.equals(clazz);

		}

		public void validate(Object obj, Errors errors) {
			// Both values are read before the blank checks, so the equality test below compares
			// raw, untrimmed strings.
			MSwordPasswordVO mSwPassport=(MSwordPasswordVO)obj;
			
			String password=mSwPassport.getPassword();
			String confirmpassword=mSwPassport.getConfirmPassword();
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "rptTypeVO.rptId", "field.required","Report Type Required field");
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "password", "field.required","Password is Required field");
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "confirmPassword", "field.required","Confirm Password Required field");
			
			// Runs even when the required checks already failed, so a blank field can add a second
			// error; the mismatch is recorded against password, not confirmPassword.
			if(!confirmpassword.equals(password))
			{
				errors.rejectValue("password", "field.required","Password Mismatch.. please enter correct password ");
			}
			

		}

	}
