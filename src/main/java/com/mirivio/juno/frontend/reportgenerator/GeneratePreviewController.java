/*
 * Renders an HTML preview of the current conversation's report. When RGUtils reports another
 * generation in progress it writes a message and stops. Otherwise it sets the
 * reportGenerationInProgress attribute, builds DocumentProperties from configuration and
 * RequestUtils, and asks the report server over SOAP for HTML output. It then streams the file at
 * the returned URL into the response, gzipped when juno.config.compress.preview is true. A non-200
 * reply is wrapped in html and body tags and sent instead, and an exception becomes a short error
 * page if the response is not yet committed. Past the first check, the attribute is removed in
 * finally and null is returned, so Spring renders no view.
 */
package com.mirivio.juno.frontend.reportgenerator;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.rgclient.DocumentProperties;
import com.mirivio.juno.rgclient.OutputFormat;
import com.mirivio.juno.rgclient.ReportGeneratorService;
import com.mirivio.juno.rgclient.ReportGeneratorServiceLocator;
import com.mirivio.juno.rgclient.ReportGeneratorServiceSoap;
import com.mirivio.juno.rgclient.ReportType;
import com.mirivio.juno.util.JunoConstant;
import com.mirivio.juno.util.RequestUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 * This controller is responsible for genrating the preview of the report.
 * 
 * @see org.springframework.web.servlet.mvc.AbstractController
 */
public class GeneratePreviewController extends AbstractController {

    private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());

    private String errorPage;

    public void setErrorPage(String errorPage) {
        this.errorPage = errorPage;
    }

    /**
     * @see org.springframework.web.servlet.mvc.AbstractController#handleRequestInternal(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
    	
    	// This exit comes before the try, so the finally does not remove an attribute this call
    	// never set; the message text comes from message.rg.another.in.progress.
    	if (RGUtils.checkAnotherGenerationInProgress()) {
			logger.debug("anoter report generation in progress for conv:"+RequestUtils.getConversationId());
			OutputStream os  = response.getOutputStream();
			os.write("<html><body>".getBytes());
			os.write("<h2>There was some error while generating the preview</h2>".getBytes());
			ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
			os.write(((String)placeHolder.getResolvedProps().get("message.rg.another.in.progress")).getBytes());
			os.write("</body></html>".getBytes());
			return null;
		}
		
		try{
			
			// Stores the start time; the finally removes it on every path from here, including
			// exceptions.
			RequestUtils.setAttribute("reportGenerationInProgress", new Date());
			
			logger.debug("inside GeneratePreviewController >>>>>  ");
	
	        ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
	        
	        // getting crn number
	        String crn = RequestUtils.getCRN();
	        
	        DocumentProperties documentProperties = new DocumentProperties();
	        documentProperties.setAuthor((String)placeHolder.getResolvedProps().get("juno.rg.author"));
	        documentProperties.setCompany((String)placeHolder.getResolvedProps().get("juno.rg.company"));
	        // The preview is never password-protected, unlike the downloaded report, which takes
	        // the template's password.
	        documentProperties.setPassword(null);
	        // The key is juno.rg.title. plus the lower-cased report type, e.g. a type "ABC" reads
	        // juno.rg.title.abc.
	        documentProperties.setTitle((String)placeHolder.getResolvedProps().get("juno.rg.title."+RequestUtils.getReportType().toLowerCase()));
	        
	        String reportName = "ReportPreview";
	        // The server-side name is ReportPreview followed by the conversation id, so each
	        // conversation asks for its own file.
	        documentProperties.setFileName(reportName + RequestUtils.getConversationId());
	        logger.debug(RequestUtils.getConversationId()+"->DocumentProperties:author->"+documentProperties.getAuthor()+",company:"+
	        		documentProperties.getCompany()+",password:"+documentProperties.getPassword()+",title:"+
	        		documentProperties.getTitle()+",filename:"+documentProperties.getFileName());
	        // The process cycle comes from the task in request context, not from a request
	        // parameter as in GenerateReportController.
	        int processCycleId = RequestUtils.getTask().getPcId();
	        OutputFormat format = OutputFormat.HTML;
	
	        ReportType reportType = ReportType.IS1;
	        // valueOf throws IllegalArgumentException for a name the enum lacks, and the catch
	        // turns that into the error page.
	        JunoConstant.ReportTypesEnum reportTypeVal = JunoConstant.ReportTypesEnum.valueOf(RequestUtils.getReportType());
	        reportType = reportTypeVal.getReportType();
	        logger.debug(RequestUtils.getConversationId()+"->report type:"+reportType);

	
	        // The SOAP endpoint is juno.rg.server.request.path; generateReport returns a URL
	        // string that is fetched below.
	        ReportGeneratorService service = new ReportGeneratorServiceLocator((String)placeHolder.getResolvedProps().get("juno.rg.server.request.path"));
	        ReportGeneratorServiceSoap port = service.getReportGeneratorServiceSoap();
	        logger.debug(RequestUtils.getConversationId()+"->crn:" + crn + ",process cycle:" + processCycleId);

	        long start = System.currentTimeMillis();
	        String path = port.generateReport(crn, processCycleId, reportType, format, documentProperties);
	        long end = System.currentTimeMillis();
	        logger.debug(RequestUtils.getConversationId()+"->report generation time in millis:"+(end-start));
	        logger.debug("file path  ::   " + path);
			URL url = new URL(path);
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only status 200 is streamed as the preview; any other status reads the body from
			// getErrorStream.
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				response.setContentType("text/html");
				// Any value other than "true", including a missing property, gives plain output.
				Boolean compressOutput = new Boolean((String)placeHolder.getResolvedProps().get("juno.config.compress.preview"));
				OutputStream os = null;
				if (compressOutput) {
					logger.debug("compressed preview");
					// The header is set before the first write, since headers cannot change once
					// the response is committed.
					response.setHeader("Content-Encoding", "gzip");
					os = new GZIPOutputStream(response.getOutputStream());
				} else {
					logger.debug("uncompressed preview");
					os = response.getOutputStream();
				}
				
	        	byte bytes[] = new byte[1024];
	            int read;
	            while ((read = is.read(bytes)) != -1) {
	                os.write(bytes,0,read);
	            }
	            if (compressOutput) {
	            	// write the remaining compressed data and the gzip trailer
	            	((GZIPOutputStream) os).finish();
	            }
	            is.close();
			} else {
				InputStream is = conn.getErrorStream();
				OutputStream os  = response.getOutputStream();
				os.write("<html><body>".getBytes());
	        	byte bytes[] = new byte[1024];
	            int read;
	            while ((read = is.read(bytes)) != -1) {
	                os.write(bytes,0,read);
	            }
				os.write("</body></html>".getBytes());
	            is.close();
			}
			
			return null;
		} catch (Exception e) {
			logger.error(e);
			try{
				logger.debug("response.isCommitted():"+response.isCommitted());
				// Once committed, the status and headers are already sent and part of the body may
				// be out, so no error page is added.
				if (!response.isCommitted()) {
					OutputStream os  = response.getOutputStream();
		            os.write("<html><body>".getBytes());
					os.write("<h2>There was some error while generating the preview</h2>".getBytes());
					os.write(e.getMessage()!=null?e.getMessage().getBytes():"".getBytes());
					os.write("</body></html>".getBytes());
				}
			} catch (Exception ex) {
				// A failure while writing the error page is only logged, and the method still
				// returns null.
				logger.debug("response closed while sending preview:"+ex.getMessage());
			}
			return null;
		} finally {
			RequestUtils.removeAttribute("reportGenerationInProgress");
		}
    }
}
