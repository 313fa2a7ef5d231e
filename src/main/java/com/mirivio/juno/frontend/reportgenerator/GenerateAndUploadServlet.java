/*
 * Serves GET and POST alike: it checks a password when the secure setting is on, asks the report
 * server for the named file by POSTing its bare name, and copies the reply into a temp folder.
 * That copy is then passed to AtlasJunoInterface.createDocAndMarkAsFinal, and the returned version
 * number is written as the response body. Settings are read from the placeholder configurer's
 * resolved properties on each request, except the secure flag, which is read once and kept in a
 * field. The temp copy is closed and deleted whether or not the final-marking call succeeds, and
 * any exception is logged and rethrown as a ServletException.
 */
package com.mirivio.juno.frontend.reportgenerator;

import com.pramati.util.misc.Base64;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.common.ProcessCycleEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * Fetches a report generated on the report server and uploads it to the
 * juno final folder.  
 * The call  is made to this servlet with the name of the file on report 
 * server and that would be uploaded to juno final folder.
 *
 */

public class GenerateAndUploadServlet extends HttpServlet {
	
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
	
	/**
	 * Null until the first request, which fills it from juno.config.secure.generate.and.upload;
	 * later requests reuse it. new Boolean(String) gives true only for "true" in any case, so a
	 * missing property leaves checking off.
	 */
	private Boolean secure;

    /**
     * Handles the HTTP <code>POST</code> method.
     * 
     * @param request
     *            servlet request
     * @param response
     *            servlet response
     * @throws ServletException
     *             if a servlet-specific error occurs
     * @throws IOException
     *             if an I/O error occurs
     */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		try{ 
			
			logger.debug("GenerateAndUploadServlet:::"+request.getCharacterEncoding());
			
			ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
			String password = (String)placeHolder.getResolvedProps().get("juno.rg.generate.and.upload.password");
			String reqPassword = request.getParameter("password");
			
			if (secure == null) {
				secure = new Boolean((String)placeHolder.getResolvedProps().get("juno.config.secure.generate.and.upload"));
			}
			
			logger.debug("G&U security:"+secure);
			
			boolean isAuthorized = false;
			
			// With checking off, every request is authorized whatever password it sends; with
			// checking on, a missing password leaves isAuthorized false and the request ends with
			// 401.
			if (!secure) { // if not secure then no need to check for password
				isAuthorized = true;
			} else if (reqPassword != null) { //if secure then check for password
				// The property must hold the Base64 form of the password's bytes in the platform
				// charset, e.g. a password "abc" matches a stored "YWJj".
				String encodedPassword = new String(Base64.encode(reqPassword.getBytes()));
		        if (password.equals(encodedPassword)) {
		        	isAuthorized = true;
		        	logger.debug("passwords match");
		        }
			}

	        if (isAuthorized) {
	        	
				String filePath = request.getParameter("fileName");
	
				// Keeps only the text after the last '/' or '\', so "out/a/b.pdf" and "out\b.pdf"
				// both give "b.pdf"; with no separator both indexes are -1 and the whole string is
				// kept.
				String fileName = filePath.substring(Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf('\\'))+1);
				
				String userName = request.getParameter("userName");
				String pid = request.getParameter("taskPid");
				String pcId = request.getParameter("processCycleId");
				
				logger.debug("GenerateAndUploadServlet:::Uploading file to final folder"+
						"\nfilePath:"+filePath+
						"\nfileName:"+fileName+
						"\nuserName:"+userName+
						"\ntaskPid:"+pid+
						"\nprocessCycleId:"+pcId);
	
				// The report server is sent only the base name, as the form body
				// "fileName=<name>", so it looks the file up by name alone.
				String data = URLEncoder.encode("fileName", "UTF-8") + "="    + URLEncoder.encode(fileName, "UTF-8"); 
				
				String genAndUpPath = (String)placeHolder.getResolvedProps().get("juno.rg.server.file.download.path");
				logger.debug("genAndUpPath:"+genAndUpPath);
				
				
				// Send data
	            URL url = new URL(genAndUpPath);
	            logger.debug("GenerateAndUploadServlet:::Uploading file to final folder"+
	            		"\nurl path:"+url+ "date:"+data);
	            URLConnection conn = url.openConnection();
	
	            ((HttpURLConnection) conn).setRequestMethod("POST");
	            conn.setDoOutput(true);
	            // The body must be written and flushed before getInputStream, because reading the
	            // reply completes the request.
	            OutputStreamWriter outputWriter = new OutputStreamWriter(conn.getOutputStream());
	            outputWriter.write(data);
	            outputWriter.flush();
				
				File tempFolder = getTempFolder();
				
				// The local copy keeps the same base name inside the temp folder, so two requests
				// for the same name share one path.
				File generatedDocument = new File(tempFolder, fileName);
				OutputStream os  = new FileOutputStream(generatedDocument);
		    	InputStream is = conn.getInputStream(); 
		    	byte bytes[] = new byte[1024];
	            int read;
	            while ((read = is.read(bytes)) != -1) {
	                os.write(bytes,0,read);
	            }
	            is.close();
	            
				try{
					// pcId goes through JunoUtils.parseInt and ProcessCycleEnum.getInstance; the
					// version returned is written to the response as plain text.
					int version = AtlasJunoInterface.createDocAndMarkAsFinal (
							userName, new String[]{generatedDocument.getAbsolutePath()}, 
							pid, ProcessCycleEnum.getInstance(JunoUtils.parseInt(pcId)));
					response.getWriter().append(String.valueOf(version));
				}catch (JunoException e) {
					logger.error(e);
					throw new ServletException(e);
				}finally{
					os.close();
					// Runs after os.close so the file is no longer held open when it is deleted.
					generatedDocument.delete(); // for cleanup delete it from temp
				}
				
	        } else {
	        	logger.debug("G&U unauthorized request");
	        	response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
	        }
		} catch(Exception e) {
			logger.error(e);
			throw new ServletException(e);
		}
	}
	
    /**
     * Uses mkdir, not mkdirs, so only the last folder is created; its parent must already exist,
     * or an IOException is thrown.
     */
    public static File getTempFolder() throws IOException {
		ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
		String tempFolderPath = (String)placeHolder.getResolvedProps().get("juno.rg.temp.folder");
		File tempFolder = new File(tempFolderPath);
		if (!tempFolder.exists()) {
			boolean created = tempFolder.mkdir();
			if (!created) {
				throw new IOException("Could not create temp directory:"+tempFolderPath);
			}
		}
		return tempFolder;
	}

}
