package com.mirivio.juno.frontend.tinymce;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.reportgenerator.GenerateAndUploadServlet;
import com.mirivio.juno.vo.common.CaseSessionBean;
import com.mirivio.juno.vo.common.TinyMCE;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.stream.FileCacheImageInputStream;
import javax.imageio.stream.ImageInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;
import org.springframework.web.util.HtmlUtils;

public class ImageUploader extends AbstractController {
	/****
	 * This class is used to receive the image file and store it to the
	 * database and return back the downloadable resource path to the client. It
	 * checks for every image file if its size is not more than 4MB and returns
	 * an error message otherwise. Images wider than 550px get their reported
	 * width and height scaled down to that width.
	 ***/

	// logger class
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
	// maximum file size in bytes
	private static final long MAX_FILE_SIZE = (4 * 1024) * 1024;
	// maximum allowed image width
	private static final float MAX_FILE_WIDTH = 550;

	// resource cleanliness is also a taken care in this method by use of temp
	// file objects

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		// Declared outside the try so the finally block can delete the uploaded item even when
		// parsing or reading fails.
		FileItem image = null;

		try {
			// temp file size
			int MAX_MEMORY_FILE_SIZE = 10240;

			// Get the app server's temp dir
			File tempFolder = GenerateAndUploadServlet.getTempFolder();

			// Construct a file item factory. It is used to create FileItem
			// instances. 
			FileItemFactory factory = new DiskFileItemFactory(MAX_MEMORY_FILE_SIZE, tempFolder);

			// Construct a new file uploader
			ServletFileUpload upload = new ServletFileUpload(factory);

			// Parse the request into a collection of FileItems
			List<FileItem> items = upload.parseRequest(request);
			Map<String, String> parameterMap = new HashMap<String, String>();

			// These defaults remain when the request carries no file part.
			byte[] fileContent = new byte[0];

			String fileName = "";

			long fileSize = 0;

			// get actual image and parameter map from the map
			for (FileItem item : items) {

				if (item.isFormField()) {
					// A repeated field name keeps only its last value.
					parameterMap.put(item.getFieldName(), item.getString());
				} else {
					// With several file parts, only the last one is kept.
					image = item;
					fileContent = item.get();
					fileName = item.getName();
					fileSize = item.getSize();
				}

			}

			// The limit is 4 * 1024 * 1024 = 4194304 bytes, and a file of exactly that size is
			// accepted. The check runs only after the whole request has been parsed.
			if (fileSize <= MAX_FILE_SIZE) {

				// create an imageinputstream cached in the temp folder
				ImageInputStream imgInputStream =  new FileCacheImageInputStream(new ByteArrayInputStream(fileContent), tempFolder);
				// read the uploaded image
				BufferedImage buffImage = ImageIO.read(imgInputStream);
				// get width and height of the image
				int width = buffImage.getWidth();
				int height = buffImage.getHeight();
				
				logger.debug("actual image width:" + width + ", height:" + height);
				
				// if width is more than maximum allowed width, then reduce the
				// size bringing it to the maximum allowed width preserving the
				// ratio for the height
				if (width > MAX_FILE_WIDTH) {
					// width and height here are in pixel units (px)

					float reductionRatio = MAX_FILE_WIDTH / width;
					// Only the reported size shrinks; the stored bytes stay the original upload.
					// For example, 1100x800 gives ratio 0.5 and becomes 550x400, while 1000x333
					// gives 0.55 and becomes 550x183, because the cast truncates 183.15.
					width = (int) MAX_FILE_WIDTH;
					height = (int) (height * reductionRatio);
					
					logger.debug("reduced image width:" + width + ", height:" + height);
				}

				// get the conversation id
				String convId = parameterMap.get("convId");
		
				logger.debug("handleRequestInternal() parameterMap:"+parameterMap);

				// Get CaseSessionBean
				CaseSessionBean sessionBean = (CaseSessionBean) request.getSession().getAttribute(convId);
				// convId is a form field of this same multipart request, and the session attribute
				// under that key must be a CaseSessionBean.
				String username = sessionBean.getUserName();
				String crn = sessionBean.getCrn();
				
				logger.debug("handleRequestInternal() username:"+username+",crn:"+crn+",convId:"+convId+",fileName:"+fileName);

				// The URL is cut at the first occurrence of the context path, leaving only scheme,
				// host and port. With the root context "" this cut leaves an empty string.
				String requestPath = request.getRequestURL().toString();

				logger.debug("requestPath->" + requestPath);
				// remove the context from the request url
				requestPath = requestPath.substring(0, requestPath.indexOf(request.getContextPath()));
				logger.debug("requestPath->" + requestPath);

				// add image in object
				TinyMCE imageVO = new TinyMCE();
				// The response reads imageVO's id only after insertImage, so the insert must run
				// before the reply is written for the path to hold the stored id.
				imageVO.setCrn(crn);
				imageVO.setUserName(username);
				imageVO.setImageData(fileContent);

				// append file type to the downloadable ulr of the image
				String filetype = HtmlUtils.htmlEscape(fileName.substring(fileName.lastIndexOf('.')));

				// save image
				ResourceLocator.self().getTinyMceManager().insertImage(imageVO);

				// send successful json request with all desired parameters
				response.getWriter().write(
						"<html><body>" + "{\"path\":" + "\"" + requestPath + request.getContextPath() + "/junoupimg/"
								+ imageVO.getId() + filetype + "\","
								+ "\"width\":\"" + width + "\",\"height\":\"" + height + "\"}</body></html>");

			} else {
				// write a new json object with error "fileSizeExceeded" if
				// image's size is larger than 4MB
				response.getWriter().write("<html><body>{\"error\":\"fileSizeExceeded\"}</body></html>");
			}

		} catch (Exception e) {
			// Any failure is wrapped with this logger; the finally block still runs.
			throw new JunoException(logger, e);
		}

		finally {
			// This removes the temp file that DiskFileItemFactory writes for uploads above 10240
			// bytes.
			if (image != null) {
				// clean up to remove all resources keeping track of the image
				image.delete();
			}
		}

		// Returning null tells Spring that the response has already been written and no view is
		// rendered.
		return null;

	}

}
