/*
 * Servlet filter that serves preview images by proxying them from the report server. It takes the
 * last path segment of the request URI; names containing ".html" pass on down the chain, and any
 * other name is fetched from the configured server path and streamed into the response.
 */
package com.mirivio.juno.frontend.reportgenerator;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.juno.bl.common.ResourceLocator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PreviewImageServlet implements Filter{

	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
	
	public void doFilter(ServletRequest req, ServletResponse  res, FilterChain chain)
			throws ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest) req;
		String fileName = request.getRequestURI();
		logger.debug("preview image called with filename:" + fileName);
		// E.g. "/app/preview/img1.png" becomes "img1.png"; a URI with no '/' gives -1 + 1 = 0 and
		// is kept whole.
		fileName= fileName.substring(fileName.lastIndexOf('/') + 1);
		logger.debug("preview image called with filename:" + fileName);
		if(fileName != null && !fileName.contains(".html")) {			
			ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
		  	String connectionPath = (String) placeHolder.getResolvedProps().get("juno.rg.server.path");
		  	// The name is appended directly, so the configured base path must already end with any
		  	// separator it needs.
		  	String path = connectionPath + fileName;
		  	try{
		  		URL url = new URL(path);
				// Open a connection to the report server and copy the image to the response

				URLConnection conn = url.openConnection();
				OutputStream os = res.getOutputStream();
				InputStream is = conn.getInputStream();
				try {
					byte[] bytes = new byte[1024];
					int read;
					// Copies in 1024-byte chunks until read returns -1 at end of stream.
					while ((read = is.read(bytes)) != -1) {
						os.write(bytes, 0, read);
					}
				} finally {
					// Only the input stream is closed here; the response output stream is left to
					// the container.
					is.close();
				}
			} catch (FileNotFoundException fe) {
				logger.error(fe);
				((HttpServletResponse)res).sendError(HttpServletResponse.SC_NOT_FOUND);
			}
		} else {
			chain.doFilter(req, res);
		}	

	}
	
	/**
	 * Nothing to set up; the server path is read from configuration on each request.
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		
	}

	public void destroy() {
	}

}
