/*
 * Spring MVC controller behind the JSON "generate and upload" action: it either proposes a report
 * name or sends a request to the SOAP report generator service to generate and upload the report.
 * On the first request it loads two boolean settings; with name prompting on and no name sent, it
 * runs getOperationValidity and returns either a suggested name from getReportName or an error
 * code. Otherwise it picks the sent or default name, strips unsafe characters and calls
 * sendGenerateRequestToService. The outcome always goes back under the "result" key, and any
 * exception in handleRequest becomes "failure".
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
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoConstant;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleEnum;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.ComponentVO;
import com.mirivio.juno.vo.component.SectionVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class JSONGenerateAndUploadController implements Controller {
  
  private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
  /**
   * Matches backslash, slash, colon, asterisk, question mark, double quote, angle brackets and
   * pipe; these are removed from subject and report names before they are used as a file name.
   */
  private final static String SUBJECT_NAME_REGEX = "[\\\\/:\\*\\?\"<>|]";
  private final static String UI_REPORT_NAME = "reportName";
  /**
   * Both flags live on the controller instance and are shared by every request; they stay null
   * until the first request loads them from the resolved properties.
   */
  private Boolean checkSubjectREs;
  private Boolean promptReportName;
  /**
   * SimpleDateFormat keeps mutable state, so getReportName formats inside a block synchronized on
   * this shared instance.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
  
  public ModelAndView handleRequest(HttpServletRequest req, HttpServletResponse res)
      throws Exception {    
    ModelAndView mv = new ModelAndView("jsonView");
    try {
      logger.debug("inside JSONGenerateAndUploadController >>>>>  ");
      // Only the null check on checkSubjectREs guards the load, so both flags are set together;
      // Boolean(String) gives true only for "true" in any case, and a missing property gives
      // false.
      if (checkSubjectREs == null)
      {
         // get the placeholder
         ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
         // get check config param for re check 
         checkSubjectREs = new Boolean((String) placeHolder.getResolvedProps().get("juno.config.generate.and.upload.re.check"));
         // get check config param for prompt for name 
         promptReportName = new Boolean((String) placeHolder.getResolvedProps().get("juno.config.generate.and.upload.prompt.filename"));
      }
      logger.debug("checkSubjectREs:" + checkSubjectREs);
      logger.debug("promptReportName:" + promptReportName);
      
      String crn = RequestUtils.getCRN();
      int processCycleId = RequestUtils.getTask().getPcId().intValue();
      String requestReportName = req.getParameter(UI_REPORT_NAME);
      
      ReportSubjectVO primarySubject = AtlasJunoInterface.getPrimarySubject(crn);
      String reportName;
      // Two-step flow: the first call sends no reportName, runs the checks and returns a suggested
      // name; the client then calls again with the name. With prompting off, the checks are
      // skipped and generation starts at once.
      if(requestReportName==null&&promptReportName){
          String valid = getOperationValidity(crn, processCycleId);
          if (valid == null)
          {
              reportName = getReportName(processCycleId, primarySubject);
              // "reportName" as the result tells the client to show the suggestion found under the
              // same key.
              mv.addObject("result", UI_REPORT_NAME);
              mv.addObject(UI_REPORT_NAME, reportName);
          } else
          {
              // valid is one of "extraRE", "markDonePending" or "rgInProgress".
              mv.addObject("result", valid);
          }
      } else {
          // When prompting is off, any reportName the client sent is ignored and the default name
          // is used.
          if(promptReportName){
              reportName=req.getParameter(UI_REPORT_NAME);    
          } else {
              reportName=getReportName(processCycleId, primarySubject); 
          }
          // A user-entered name is also stripped, so "Q1/Q2?" is sent as "Q1Q2".
          sendGenerateRequestToService(crn, processCycleId, reportName.replaceAll(SUBJECT_NAME_REGEX,""), primarySubject);
          mv.addObject("result", "success");    
      }
    } catch (Exception e) {
      logger.error(e);
      mv.addObject("result", "failure");
    }
    return mv;
  }
  
  /**
   * Returns null when generation may go ahead, or else the first failing check's code, in this
   * order: subject REs, mark done, generation in progress. An exception in the RE check is logged
   * and treated as passed; exceptions in the later checks propagate.
   */
  protected String getOperationValidity(String crn, int processCycleId) throws Exception
  {
     String valid = null;
     // get the re check
     try{
        if (checkSubjectREs)
        {
           // get all subject details for the crn
           List<ReportSubjectVO> subjects = AtlasJunoInterface.getSubjectListForCRN(crn);
           // get set for duplication avoiding of REs of subjects
           Set<String> subjectREs = new HashSet<String>();
           // Union of the RE lists of all subjects for the CRN; the set drops duplicates.
           for (ReportSubjectVO subject : subjects)
           {
              subjectREs.addAll(subject.getReList());
           }
           logger.debug(crn + " subject REs:" + subjectREs);
          
              // get all REs within the selected report type
              List<String> reportTypeREs = ResourceLocator.self().getReportTemplateManager().getREsForReportType(RequestUtils.getReportType());
              logger.debug(RequestUtils.getReportType() + " REs:" + reportTypeREs);
              
              // compare subject REs with the report type
              subjectREs.removeAll(reportTypeREs);
          
          if (subjectREs.size() > 0)
           {
              logger.debug(crn+ "some REs of subjects are not in this report type:" + subjectREs);
              valid="extraRE";
           }
           
        }
     } catch (Exception e)
     {
        logger.error(e);
     }
     
     // some other checks... Mark done etc....
     if (valid == null)
     {
        // check mark done
        List<SectionVO> allComponents = ResourceLocator.self().getReportTemplateManager().listByCRN(RequestUtils.getCRN(), Long.valueOf(RequestUtils.getTask().getPcId().longValue()));
        // Every component of every section must have status "D" (any case); break stops only the
        // inner loop, but one failing component is enough to fail the check.
        boolean allMarkDone = true;
        for(SectionVO section:allComponents){
            for(ComponentVO component: section.getComponentSet()){
                if(!"D".equalsIgnoreCase(component.getComponentStatus())){
                    allMarkDone = false;
                    break;
                } 
            }
        }
        // Mark done is checked before the in-progress lookup, so "markDonePending" takes priority
        // over "rgInProgress".
        if(!allMarkDone) {
            valid = "markDonePending";
            return valid;
        }
        // report generating in progress or error or success   
        if(ResourceLocator.self().getReportGeneratorManager().generateAndUploadInProgress(crn, processCycleId))
            valid = "rgInProgress";
        return valid;
     }
     return valid;
  }
  
  /**
   * Builds "<cycle> Report <subject name> (<dd MMMM yyyy>)", e.g. "Final Report Acme Ltd (…)" for
   * the Final cycle. Any cycle other than Final or Interim2 gets the "Interim 1 Report" prefix.
   */
  protected String getReportName(int processCycleId, ReportSubjectVO primarySubject){       
      Date date = new Date();
      String formattedDate;
      synchronized (dateFormat) {
          formattedDate = dateFormat.format(date);
      }
      logger.debug("primary subject name ::: " + primarySubject.getCmsSubjectName());
      String reportName;
      ProcessCycleEnum pc = ProcessCycleEnum.getInstance(processCycleId);
      if (pc==ProcessCycleEnum.Final) {
          reportName = "Final Report " + primarySubject.getCmsSubjectName().replaceAll(SUBJECT_NAME_REGEX,"") + " (" + formattedDate+ ")";
      } else if (pc==ProcessCycleEnum.Interim2) {
          reportName = "Interim 2 Report " + primarySubject.getCmsSubjectName().replaceAll(SUBJECT_NAME_REGEX,"") + " (" + formattedDate+ ")";
      } else {
          reportName = "Interim 1 Report " + primarySubject.getCmsSubjectName().replaceAll(SUBJECT_NAME_REGEX,"") + " (" + formattedDate+ ")";
      }
      return reportName;
  }
  
  /**
   * Fills DocumentProperties from configuration and the report template manager, then opens the
   * service port at the configured path and calls generateAndUpload with the user's email and the
   * task id.
   */
  protected void sendGenerateRequestToService(String crn, int processCycleId, String reportName, ReportSubjectVO primarySubject)
     throws Exception
  {
     ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
     // prepare the document property
     DocumentProperties documentProperties = new DocumentProperties();
     documentProperties.setAuthor((String) placeHolder.getResolvedProps().get("juno.rg.author"));
     documentProperties.setCompany((String) placeHolder.getResolvedProps().get("juno.rg.company"));
     documentProperties.setPrimarySubjectName(primarySubject.getCmsSubjectName());
     String reportPassword = ResourceLocator.self().getReportTemplateManager().getReportPassword(RequestUtils.getReportType()); 
     documentProperties.setPassword(reportPassword);
     // The title key is built from the lower-cased report type, e.g. type "ABC" reads
     // "juno.rg.title.abc"; a missing key leaves the title null.
     documentProperties.setTitle((String) placeHolder.getResolvedProps().get("juno.rg.title." + RequestUtils.getReportType().toLowerCase()));
     documentProperties.setFileName(reportName);
     logger.debug("DocumentProperties:author->" + documentProperties.getAuthor() + ",company:" + documentProperties.getCompany() + 
           ",title:" + documentProperties.getTitle() + 
           ",filename:" + documentProperties.getFileName());
     
     // default values
     OutputFormat format = OutputFormat.DOCX;
     // IS1 is always overwritten by the enum mapping below; valueOf throws
     // IllegalArgumentException for an unknown report type name, which handleRequest reports as
     // "failure".
     ReportType reportType = ReportType.IS1;
     
     // get the report type value
     JunoConstant.ReportTypesEnum reportTypeVal = JunoConstant.ReportTypesEnum.valueOf(RequestUtils.getReportType());
     reportType = reportTypeVal.getReportType();
     logger.debug("report type:" + reportType); 

     // prepare the call to service 
     ReportGeneratorService service = new ReportGeneratorServiceLocator((String) placeHolder.getResolvedProps().get("juno.rg.server.request.path"));
     
     ReportGeneratorServiceSoap port = service.getReportGeneratorServiceSoap();
     String emailId = AtlasJunoInterface.getUserEmailId(RequestUtils.getUserId());
     String taskPid = String.valueOf(RequestUtils.getTask().getTaskId());

     logger.debug("crn:" + crn + ",process cycle:" + processCycleId + ", emailId:" + emailId +
                  ", taskPid:" + taskPid);
     port.generateAndUpload(crn, processCycleId, reportType, format, documentProperties,
                                        emailId, RequestUtils.getUserId(), taskPid);
  }
}
