package com.mirivio.juno.frontend.tinymce;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoConstant;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.common.TinyMCE;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This servlet is responsible to stream images to the image tag from the
 * database. If image access is configured to be secured, only requests from
 * the rg server ip or from a session holding the manage grant are served.
 */
public class UploadedImageDownloader extends HttpServlet {
	// logger objetc
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
	// rg server ip address
	private String rgIpAddress;
	// ffag to check if image access configured to be secured or not
	private Boolean secure;

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		try {
			// check secure flag from properties file
			if (secure == null) {
				// Read once and cached on the servlet for its lifetime. new Boolean(String) is
				// true only for "true" in any case, so a missing property leaves access open.
				ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
				secure = new Boolean((String) placeHolder.getResolvedProps().get("juno.config.secure.image.download"));
			}

			logger.debug("image security:" + secure);

			boolean isAuthorized = false;
			// if security is not set then it is all open
			if (!secure) {
				isAuthorized = true;
			} else {
				// if secure is set then get requesting ip
				String requestIP = request.getRemoteAddr();
				// load if not
				if (rgIpAddress == null) {
					// Loaded only when secure mode is in use, then kept for the servlet's
					// lifetime.
					ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
					rgIpAddress = (String) placeHolder.getResolvedProps().get("juno.rg.server.ip");
				}

				logger.debug("rgIpAddress:" + rgIpAddress + ", requestIP:" + requestIP);

				// if requesting ip is rg then no need to check further
				if (rgIpAddress.equals(requestIP)) {
					isAuthorized = true;
				} else {
					// else request is from browser, check if there any session
					// and in session if manage auth grant available
					HttpSession session = request.getSession(false);
					logger.debug("session:" + session);

					if (session != null && session.getAttribute(JunoConstant.Atlas.strBizManage) != null) {
						isAuthorized = true;
					}
				}
			}

			// only if os authorized to stream
			if (isAuthorized) {
				// get the imageid
				String imageId = request.getPathInfo();
				logger.debug("imageId:" + imageId);

				// Without path info, nothing is written and the reply is empty.
				if (imageId != null) {
					// Path info "/123.png" becomes "123.png", then format "png" and id "123".
					imageId = imageId.substring(1);
					logger.debug("imageId.substring(1):" + imageId);

					String imageFormat = imageId.substring(imageId
							.lastIndexOf('.') + 1);
					logger.debug("imageFormat:" + imageFormat);

					imageId = imageId.substring(0, imageId.lastIndexOf('.'));
					logger.debug("imageId.substring(0,imageId.lastIndexOf(\".\")):" + imageId);

					TinyMCE imageData = ResourceLocator.self().getTinyMceManager().getImageById(JunoUtils.parseLong(imageId));

					if (imageData != null) {
						logger.debug("imageData.getCrn():" + imageData.getCrn());
						logger.debug("imageData.getId():" + imageData.getId());
	
						ServletOutputStream os = response.getOutputStream();
						os.write(imageData.getImageData());
					} else {
						// 404 is sent when no stored image has that id.
						response.sendError(HttpServletResponse.SC_NOT_FOUND);
					}
				}
			} else {
				logger.debug("unauthorized request for image:"+ request.getPathInfo());
				response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
			}
		} catch (JunoException e) {
			// Only JunoException is wrapped; other exceptions propagate as they are.
			throw new ServletException(e);
		}
	}
}
