/*
 * Generates the current conversation's report as DOC, PDF or DOCX on the report server and sends
 * it to the browser as an attachment. The flow matches GeneratePreviewController: the same
 * in-progress check and reportGenerationInProgress attribute, a SOAP generateReport call, and a
 * copy of the file at the returned URL into the response. Here, though, the process cycle comes
 * from the processCycle parameter, and the document carries the primary subject's name and the
 * report template's password. The download is named from the process cycle, the cleaned subject
 * name and today's date. When another generation is in progress the errorPage view is returned;
 * every other path writes the response itself and returns null.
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
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleEnum;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.mail.internet.MimeUtility;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;
import org.springframework.web.util.HtmlUtils;

/**
 * This controller is responsible for generating the report and sending it as a download.
 * 
 * @see org.springframework.web.servlet.mvc.AbstractController
 */
public class GenerateReportController extends AbstractController {
	
	/**
	 * A character class of \ / : * ? " < > |, which is removed from subject names before they go
	 * into the download name, e.g. "A/B: Ltd?" becomes "AB Ltd".
	 */
	private static final String SUBJECT_NAME_REGEX = "[\\\\/:\\*\\?\"<>|]";

    private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());

    /**
     * The view name passed to JunoUtils.getSuccessView when another generation is already in
     * progress.
     */
    private String errorPage;

    public void setErrorPage(String errorPage) {
        this.errorPage = errorPage;
    }

    /**
     * @see org.springframework.web.servlet.mvc.AbstractController#handleRequestInternal(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    protected ModelAndView handleRequestInternal(HttpServletRequest req, HttpServletResponse res) throws Exception {
    	
    	// The error view reads the reason from the reportGenerationFailed attribute, whose message
    	// comes from message.rg.another.in.progress; returning before the try leaves the
    	// in-progress attribute untouched.
    	if (RGUtils.checkAnotherGenerationInProgress()) {
			logger.debug("anoter report generation in progress for conv:"+RequestUtils.getConversationId());
			ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(errorPage));
			RequestUtils.setAttribute("reportGenerationFailed", new Exception(
					(String)ResourceLocator.self().getPropertyPlaceHolder().getResolvedProps().get("message.rg.another.in.progress")));
			return mv;
		}
    	
		try{
			RequestUtils.setAttribute("reportGenerationInProgress", new Date());
			
			logger.debug("inside GenerateReportController >>>>>  ");
			
			// Getting crn number
			String crn = RequestUtils.getCRN();
			
			//taking process cycle Id
			int processCycleId = JunoUtils.parseInt(req.getParameter("processCycle"));
			
			// code to get the current date
			
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
			Date date = new Date();
			// The month is spelled out in the JVM's default locale, so the file name's date
			// depends on the server's locale.
			String formattedDate = dateFormat.format(date);
			
			ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
	        DocumentProperties documentProperties = new DocumentProperties();
	        documentProperties.setAuthor((String)placeHolder.getResolvedProps().get("juno.rg.author"));
	        documentProperties.setCompany((String)placeHolder.getResolvedProps().get("juno.rg.company"));
	        
	        // code to get the subject name --- all the subject name are not used --- only primary subject 
	        // name is used
	        
	        ReportSubjectVO subjectVO = ResourceLocator.self().getReportSubjectManager().getPrimarySubject(crn, processCycleId);
	        logger.debug("GenerateReportController subjectVO:"+subjectVO);
	        // Only the primary subject for this CRN and cycle is used; its name goes both into the
	        // document properties and into the download name.
	        documentProperties.setPrimarySubjectName(subjectVO.getCmsSubjectName());
	        
	        // The password is looked up per report type from the template manager, so every report
	        // of one type shares it.
	        String reportPassword = ResourceLocator.self().getReportTemplateManager().getReportPassword(RequestUtils.getReportType());
	        documentProperties.setPassword(reportPassword);
	        documentProperties.setTitle((String)placeHolder.getResolvedProps().get("juno.rg.title."+RequestUtils.getReportType().toLowerCase()));
	        logger.debug("primary subject name :::   " + subjectVO.getCmsSubjectName());
	        String reportName;
	        ProcessCycleEnum pc = ProcessCycleEnum.getInstance(processCycleId);
	        // Final and Interim2 get their own prefixes; every other cycle, including a value
	        // getInstance does not match, falls to "Interim 1 Report".
	        if (pc == ProcessCycleEnum.Final) {
	        	reportName = "Final Report"+" "+subjectVO.getCmsSubjectName().
									replaceAll(SUBJECT_NAME_REGEX, "") + " (" + formattedDate + ")";
				} else if (pc == ProcessCycleEnum.Interim2) {
					reportName = "Interim 2 Report"+" "+subjectVO.getCmsSubjectName().
									replaceAll(SUBJECT_NAME_REGEX, "") + " (" + formattedDate + ")";
				} else {
			        // Interim 1 Report C1234567 (31 January 2011)
					reportName = "Interim 1 Report"+" "+subjectVO.getCmsSubjectName().
									replaceAll(SUBJECT_NAME_REGEX, "") + " (" + formattedDate + ")";
				}
			
	        // The server-side name is GenerateReportRequest plus the conversation id; the browser
	        // instead sees reportName.
	        documentProperties.setFileName("GenerateReportRequest" + RequestUtils.getConversationId());
	        logger.debug(RequestUtils.getConversationId()+"->DocumentProperties:author->"+documentProperties.getAuthor()+",company:"+
	        		documentProperties.getCompany()+",title:"+
	        		documentProperties.getTitle()+",filename:"+documentProperties.getFileName());
	        
	        
	        // A missing or unknown format makes valueOf throw, and the catch turns that into the
	        // error page.
	        JunoConstant.REPORT_FORMAT reportFormat = JunoConstant.REPORT_FORMAT.valueOf(req.getParameter("format"));
	        OutputFormat format;
	        
	        // DOC and PDF map directly; every other REPORT_FORMAT value becomes DOCX.
	        if (reportFormat == JunoConstant.REPORT_FORMAT.DOC) {
	        	format = OutputFormat.DOC;
	        } else if (reportFormat == JunoConstant.REPORT_FORMAT.PDF) {
	        	format = OutputFormat.PDF;
	        } else {
	        	format = OutputFormat.DOCX;
	        }
	        
	        logger.debug(RequestUtils.getConversationId()+"->document format:"+format);

	        ReportType reportType = ReportType.IS1;
	        JunoConstant.ReportTypesEnum reportTypeVal = JunoConstant.ReportTypesEnum.valueOf(RequestUtils.getReportType());
	        reportType = reportTypeVal.getReportType();
	        logger.debug(RequestUtils.getConversationId()+"->report type:"+reportType);
	
	        ReportGeneratorService service = new ReportGeneratorServiceLocator((String)placeHolder.getResolvedProps().get("juno.rg.server.request.path"));
	        ReportGeneratorServiceSoap port = service.getReportGeneratorServiceSoap();
	        
	        logger.debug("crn:"+crn+",process cycle:"+processCycleId);
	        long start = System.currentTimeMillis();
	        String path = port.generateReport(crn, processCycleId, reportType, format, documentProperties);
	        long end = System.currentTimeMillis();
	        logger.debug(RequestUtils.getConversationId()+"->report generation time in millis:"+(end-start));
	        logger.debug("file path  ::   " + path);
			URL url = new URL(path);
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// The extension is the lower-cased name of the requested REPORT_FORMAT, not of the
			// mapped OutputFormat, e.g. PDF for a Final cycle gives "Final Report AB Ltd (31
			// January 2011).pdf".
			String fileName = reportName+"."+reportFormat.name().toLowerCase();
			
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				// The same content type is sent for every format, PDF included.
				res.setContentType("application/ms-word");
				
		        //Set Encoding the Output File name for various browsers.
		        //some of the browsers use URL Encoding & some use MIME UTF-8 Encoding.
				String user_agent = req.getHeader("user-agent");
		        // A missing user-agent header counts as not Internet Explorer.
		        boolean isInternetExplorer = (user_agent != null && user_agent.indexOf("MSIE") > -1);
		
		        // Internet Explorer gets the percent-encoded UTF-8 name; other browsers get an RFC
		        // 2047 encoded word of the form =?UTF-8?Q?...?=.
		        if (isInternetExplorer) {
		        	// URLEncoder turns spaces into '+', so they are put back as spaces
		        	res.setHeader("Content-disposition", "attachment; filename=\"" +  URLEncoder.encode(fileName, "UTF-8").replace("+", " ") + "\"");
		        } else {
		        	//For non Internet Explorer browsers.
					res.addHeader("Content-Disposition", "attachment; filename=\"" +
							MimeUtility.encodeWord(fileName, "UTF-8", "Q") + "\"");
		        }
		        OutputStream os  = res.getOutputStream();
	        	byte bytes[] = new byte[1024];
	            int read;
	            while ((read = is.read(bytes)) != -1) {
	                os.write(bytes,0,read);
	            }
	            is.close();
			} else {
				// The report server's error body is wrapped in html tags and sent with the
				// response's existing status.
				InputStream is = conn.getErrorStream();
				OutputStream os  = res.getOutputStream();
				os.write("<html><body>".getBytes());
	        	byte bytes[] = new byte[1024];
	            int read;
	            while ((read = is.read(bytes)) != -1) {
	                os.write(bytes,0,read);
	            }
				os.write("</body></html>".getBytes());
	            os.close();
	            is.close();
			}
			
			return null;
		} catch (Exception e) {
			logger.error(e);
			try{
				logger.debug("response.isCommitted():"+res.isCommitted());
				if (!res.isCommitted()) {
					OutputStream os  = res.getOutputStream();
		            os.write("<html><body>".getBytes());
					os.write("<h2>There was some error while generating the report</h2>".getBytes());
					// The message is HTML-escaped, so angle brackets in it appear as text instead
					// of markup.
					os.write(e.getMessage()!=null?HtmlUtils.htmlEscape(e.getMessage()).getBytes():"".getBytes());
					os.write("</body></html>".getBytes());
				}
			} catch (Exception ex) {
				logger.debug("response closed while sending preview:"+ex.getMessage());
			}
			return null;
		} finally {
			// Runs on every path past the initial check, so a failed generation does not leave the
			// in-progress attribute set.
			RequestUtils.removeAttribute("reportGenerationInProgress");
		}
    }
}
