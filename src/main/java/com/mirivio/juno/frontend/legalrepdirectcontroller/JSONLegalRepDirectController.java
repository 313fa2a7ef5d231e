/*
 * Handles JSON requests for legal rep directorship summaries by supplying hooks to the generic
 * JSONCRUDController. bindHook turns posted cell parameters into the summary's table cells and
 * returns the raw deleted-ids string. responseHook puts those cells into the response model, and
 * getManager supplies the legal rep direct manager for this type. getMatrixValues loads the stored
 * table of one history record and adds it to the model as a string.
 */
package com.mirivio.juno.frontend.legalrepdirectcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.LegalRepDirectSummaryVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * The JSON concrete implementation controller for <tt>LegalRepDirectSummaryVO</tt>
 *
 *
 */
public class JSONLegalRepDirectController extends JSONCRUDController<LegalRepDirectSummaryVO>
{
    private ILogProducer  logger              =  LogProducerImpl.getLogger(JSONLegalRepDirectController.class.getName());
	public JSONLegalRepDirectController()
	{
		// Registers LegalRepDirectSummaryVO as the value type the base controller works with.
		super(LegalRepDirectSummaryVO.class);
	}
	

	/**
	 * invoked in the time of GET request for one object.
	 * @param request the servlet request object
	 */
	public void get(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		
	}

	public void handleJSONRequest(String actionName, ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception
	{

	}

	/**
	 * invoked in the time of List request.
	 * @param httpServletRequest the servlet request object
	 */
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception
	{
		
	}

	
	/**
	 * invoked in the time of POST request.
	 * @param httpServletRequest the servlet request object
	 */
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception
	{

	}

	public void responseHook(ModelAndView mv, LegalRepDirectSummaryVO personalDetailsSummaryVO)
	{
		// Only the table cells are added to the model, under the key tableCells.
		mv.addObject("tableCells", personalDetailsSummaryVO.getTableCells());
	}

	public Object[] bindHook(HttpServletRequest request, LegalRepDirectSummaryVO legalRepSumamryVO)
	{
		 
		 String[] cellIds = request.getParameterValues("cellId");				 
	     String[] cellValues = request.getParameterValues("cellValue");
	     // deletedIds is read as one unparsed string and returned as the sole element of the
	     // result array.
	     String delIds=request.getParameter("deletedIds");
	     logger.debug("Cell Values and IDs : "
	     				+ request.getParameterValues("cellValue")
	     				+ request.getParameterValues("cellValue"));
	     // columnCount is parsed by JunoUtils.parseInt and handed to buildMatrix along with the
	     // parallel id and value arrays.
	     int columnCount = JunoUtils.parseInt(request.getParameter("columnCount"));
	    
	     logger.debug("Build MAtrix");
	     
	    // When the showTable parameter is absent, the flag is stored as N. When it is present, the
	    // bound value is left as it is.
	    if(request.getParameter("showTable") == null){
    	  legalRepSumamryVO.setShowTable("N");
      }
       // The summary's autosave id is passed as the parent for the built cells, and the resulting
       // list replaces the summary's table cells.
       List <MatrixCellVO> list = JunoUtils.buildMatrix(legalRepSumamryVO.getAutoSaveId(), cellIds, cellValues, columnCount);
       
       legalRepSumamryVO.setTableCells(list);
     
	     return new Object[]{delIds};
	}

	public IBaseManager<LegalRepDirectSummaryVO> getManager()
	{
		return ResourceLocator.self().getLegalRepDirectManager();
	}


   /**
    * Gets the table values for the history view report of a particular record.
    */  
	public void getMatrixValues(ModelAndView mv,HttpServletRequest request,HttpServletResponse response) throws Exception
  {
    // historyId names the stored record whose cell values are fetched from the legal rep direct
    // manager.
    long recordId = JunoUtils.parseLong(request.getParameter("historyId"));
    logger.debug("Going to fetch Table Values for : " + recordId);
    List<MatrixCellVO> matrix = ResourceLocator.self().getLegalRepDirectManager().getTableValues(recordId);
    logger.debug("Table Values is : " + matrix);
    String resultString = buildHistoryMatrix(matrix);
    logger.debug("String Formed is :" + resultString);
    // The formatted string is added only when the manager returned a list. For null, no tableCells
    // entry is put into the model.
    if(null != matrix){
      mv.addObject("tableCells",resultString );
    }
  }
  
  /**
   * Always returns true for this controller.
   */
  public boolean isMultipleValuesNotAllowed()
  {
    return true;
  }
}
