/*
 * Declares a servlet whose POST handler has an empty body, so it reads nothing from the request
 * and writes nothing to the response.
 */
package com.mirivio.juno.frontend.tinymce;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ImageUploadServlet extends HttpServlet {

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse resp) throws ServletException, IOException {
	}

}
