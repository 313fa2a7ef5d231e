/*
 * Serves the LBR master main page, or, when the request carries any search filter, sends an Excel
 * file of the matching records instead of a page. handleRequestInternal parses the filters and, if
 * one is set, calls exportToExcel, which fetches records from lbrManager and passes them to
 * writeToExcel. writeToExcel flattens each record into one row per dataset through populateDataMap
 * and hands the rows, with the getHeaderList columns, to ExcelDownloader. The map it returns
 * supplies the file name and the bytes written to the response. lbrManager must be injected
 * through its setter before any request.
 */
package com.mirivio.juno.frontend.master.lbrmaster;

import com.mirivio.atlas.bl.downloadexcel.ExcelDownloader;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.ILBRManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.LBRMasterRecordVO;
import com.mirivio.juno.vo.master.LBRMasterVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 * This class is the controller used for handling all requests for LBR Master.
 */
public class LBRMasterMainPageController extends AbstractController{

	private ILogProducer logger = LogProducerImpl.getLogger(LBRMasterMainPageController.class.getName());
	
	ILBRManager lbrManager;
	private String COUNTRY="Country";
	private String STATUS ="Status";
	private String LBR_HEADER="LBR Header";
	private String SUBJECT_TYPE="Subject Type";
	private String DATASET ="Dataset";
	private String DATASET_DESCRIPTION ="Dataset Description";
	private String LBR_SHEET= "LBR Sheet";
	private String LBR_TABLE="LBR Table";
	/**
	 * Separator between the values in the export debug log line.
	 */
	private String STRING_SPACE= " ";
	
	public void setLbrManager(ILBRManager lbrManager) {
     this.lbrManager = lbrManager;
    }

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest httpServletRequest,
											HttpServletResponse response)
											throws Exception {
		try {
			ModelAndView modelAndView = new ModelAndView();
			logger.debug("handleRequestInternal - Inside Main form Controller for LBR Master.");
			String lbrHeader=httpServletRequest.getParameter("lbrHeader");
			String country=httpServletRequest.getParameter("countryId");
			String subjectType= httpServletRequest.getParameter("subjectTypeId");
			String status= httpServletRequest.getParameter("status");
			String text= httpServletRequest.getParameter("text");
			long lbrHeaderId = JunoUtils.parseLong(lbrHeader);
			long countryId = JunoUtils.parseLong(country);
			long subjectId = JunoUtils.parseLong(subjectType);
			// Any one filter triggers the export: a nonzero parsed id, or a status or text
			// parameter that is present at all. So a request with status set to an empty string
			// still downloads a file.
			if(lbrHeaderId!=0 || countryId!=0 || subjectId!=0 || null!=status || null!=text){
				logger.debug((response+STRING_SPACE)+countryId+STRING_SPACE+lbrHeaderId+STRING_SPACE+subjectId+STRING_SPACE+status+STRING_SPACE+text);
				Map<String, Object> resultMap = exportToExcel(response,countryId,lbrHeaderId,subjectId,status,text);
				response.setContentType("application/octet-stream");
			    // The file name comes from the map that ExcelDownloader returned and is quoted in
			    // the header. The attachment disposition makes the browser save the bytes rather
			    // than display them.
			    response.setHeader("Content-disposition", "attachment;filename=\"" +resultMap.get("fileName") + "\"");
			    byte[] bytes = (byte[])resultMap.get("fileBytes");
			    response.setContentLength(bytes.length);
			    response.getOutputStream().write(bytes);
				// Returning null tells Spring MVC that the response was written directly, so no
				// view is rendered.
				return null;		
			}
			// Without filters the plain page is shown, and since no view name is set, the
			// framework's default view-name resolution picks it. The save flag is copied to the
			// model and then removed, so its notice appears only on the first page load after it
			// was set.
			HttpSession session= httpServletRequest.getSession();
			modelAndView.addObject("junoMasterSuccessfulSave", session.getAttribute("junoMasterSuccessfulSave"));
			session.removeAttribute("junoMasterSuccessfulSave");
			return modelAndView;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	private Map<String,Object> exportToExcel(HttpServletResponse response,long countryId, long lbrHeaderId, long subjectId, String status, String text)throws JunoException{
		logger.debug("JSONLBRMasterController.exportToExcel() : Inside export to excel");
		List<LBRMasterRecordVO> list = new ArrayList<LBRMasterRecordVO>();
		try{
				// The manager receives the same filter values the request carried, including zero
				// ids and null strings.
				list=lbrManager.getSearchResultForExport(countryId,lbrHeaderId,subjectId,status,text); 
				return writeToExcel(list,response);
		}
		catch(JunoException e){
			throw new JunoException(logger,e);
		}
	}
	
	/**
	 * Builds the rows and writes the workbook, passing the LBR_SHEET and LBR_TABLE constants and
	 * the response to ExcelDownloader. Any failure, including one from ExcelDownloader, is wrapped
	 * in JunoException.
	 */
	private Map<String,Object> writeToExcel(List<LBRMasterRecordVO> list, HttpServletResponse response)
			throws JunoException {
		List<String> lstHeader = getHeaderList();
		List<LinkedHashMap<String, String>> dataList = new ArrayList<LinkedHashMap<String, String>>();
		try{
				for(LBRMasterRecordVO lbrMasterRecordVO:list)
				{
				// Rows keep record order, then dataset order within each record. For example,
				// records with 2 and 3 datasets give 5 rows, and the first 2 come from the first
				// record.
				List<LinkedHashMap<String, String>> datamap= new ArrayList<LinkedHashMap<String, String>>();
				populateDataMap(lbrMasterRecordVO,datamap);
				dataList.addAll(datamap);
				}			
			return ExcelDownloader.writeToExcel(lstHeader, dataList, LBR_SHEET,
					(short) 0, (short) 1, response,LBR_TABLE);
		}catch(Exception e){
			throw new JunoException(logger,e);
		}
	}
	
	/**
	 * Appends one row per dataset of the record, and each row repeats the record's country name
	 * and status. A record with an empty dataset list adds no rows, and any exception raised while
	 * reading the nested VOs is wrapped in JunoException.
	 */
	private void populateDataMap(LBRMasterRecordVO lbrMasterRecordVO,
			List<LinkedHashMap<String, String>> datamap) throws JunoException {
				
		try{
				for (LBRMasterVO lbrMasterVO : lbrMasterRecordVO.getDatasets()) {
						// LinkedHashMap keeps insertion order, and the keys go in the same
						// sequence as the columns from getHeaderList.
						LinkedHashMap<String, String> recordMap = new LinkedHashMap<String, String>();	
						recordMap.put(COUNTRY, lbrMasterRecordVO.getCountryVO().getName());
						recordMap.put(STATUS, lbrMasterRecordVO.getStatus());
						// String.valueOf turns a null value into the text "null" in the cell,
						// while country and status are put in as they are.
						recordMap.put(LBR_HEADER, String.valueOf(lbrMasterVO.getLbrHeaderVO().getLbrHeader()));
						recordMap.put(SUBJECT_TYPE, String.valueOf(lbrMasterVO.getEntityMasterVO().getEntityName()));
						recordMap.put(DATASET, String.valueOf(lbrMasterVO.getDataSet()));
						recordMap.put(DATASET_DESCRIPTION, String.valueOf(lbrMasterVO.getDataSetDescription()));
					datamap.add(recordMap);	
				}
		} catch(Exception e){
			throw new JunoException(logger,e);
		}
		
	}

	/**
	 * The column titles are the same constants used as row keys in populateDataMap, so adding or
	 * renaming a column means changing both places.
	 */
	private List<String> getHeaderList() throws JunoException {
		
		List<String> lstHeader = new ArrayList<String>();
		try{
		lstHeader.add(COUNTRY);
		lstHeader.add(STATUS);
		lstHeader.add(LBR_HEADER);
		lstHeader.add(SUBJECT_TYPE);
		lstHeader.add(DATASET);
		lstHeader.add(DATASET_DESCRIPTION);
		return lstHeader;
		}
		catch(UnsupportedOperationException uoe){
			throw new JunoException(logger, uoe);		
		}
		catch(ClassCastException cce){
			throw new JunoException(logger, cce);	
		}
		catch(NullPointerException npe){
			throw new JunoException(logger, npe);
		}
		catch(IllegalArgumentException iae){
			throw new JunoException(logger, iae);			}
	}
}
