/*
 * JSON endpoints for the lbre table component: lookup lists for the page, plus a bind step that
 * turns JSON strings posted by the client into dataset row VOs. The shared CRUD base class calls
 * getManager, bindHook and responseHook. The get, save and handleJSONRequest overrides are empty,
 * so those actions add nothing to the model. Log entries are recorded under the
 * JSONLBRMasterController name.
 */
package com.mirivio.juno.frontend.lbrecontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.lbremanager.ILbreTableManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.frontend.master.lbrmaster.JSONLBRMasterController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.LbrDatasetTableVO;
import com.mirivio.juno.vo.component.LbreTableVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONValue;
import org.springframework.web.servlet.ModelAndView;

public class JSONLbreTableController extends JSONCRUDController<LbreTableVO> {
	/**
	 * Model keys the client reads: the risk set after a CRUD response and the value history list.
	 */
	private static final String UI_RESPONSE_RISK_SET = "gccWCRiskSet";
	private static final String UI_TABLE_VALUES_HISTORY = "tableValuesHistory";
	private ILogProducer logger;

	public JSONLbreTableController() {
		super(LbreTableVO.class);
		logger = LogProducerImpl.getLogger(JSONLBRMasterController.class.getName());
	}

	@Override
	public IBaseManager<LbreTableVO> getManager() {

		return ResourceLocator.self().getLbreTableManager();
	}

	/**
	 * Each CRUD response sends the VO's risk set under the key gccWCRiskSet.
	 */
	@Override
	public void responseHook(ModelAndView mv, LbreTableVO vo) {
		mv.addObject(UI_RESPONSE_RISK_SET, vo.getGccRiskSet());

	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	/**
	 * Three independent lookups, each turned on just by its parameter being present (any value,
	 * even empty). A single request can therefore fill countryList, resultList and
	 * tableValuesHistory together.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		try {
			// request to populate the main country list
			String populateMainCountryList = httpServletRequest
					.getParameter("populateMainCountryList");

			ILbreTableManager lbreTableManager = ResourceLocator.self()
					.getLbreTableManager();
			if (null != populateMainCountryList) {
				List<LbreTableVO> countries = lbreTableManager
						.getLBRMainCountryList();
				mv.addObject("countryList", countries);
			}

			String populateLBRMasterList = httpServletRequest
					.getParameter("populateLBRMasterList");
			if (null != populateLBRMasterList) {
				String country = httpServletRequest.getParameter("countryId");
				// countryId is parsed with JunoUtils.parseLong and selects the dataset rows for
				// that country.
				long countryId = JunoUtils.parseLong(country);
				List<LbrDatasetTableVO> list = lbreTableManager.getByCountry(countryId);
				// The size is logged only when the manager returns a list, but resultList is added
				// even when it is null.
				if (null != list) {
					logger.debug("JSONLBRMasterController.list()" + list.size());
				}

				mv.addObject("resultList", list);

			}
			// fetch the table value history
			String tableValuesHistory = httpServletRequest.getParameter("tableValuesHistory");
			if (null != tableValuesHistory) {
				String historyId = httpServletRequest.getParameter("historyId");
				// historyId picks the table whose earlier values are returned under
				// tableValuesHistory.
				long historyTableId = JunoUtils.parseLong(historyId);
				List<LbrDatasetTableVO> list = lbreTableManager.getTableValuesHistory(historyTableId);
				mv.addObject(UI_TABLE_VALUES_HISTORY, list);
			}
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	/**
	 * Each entry of listOfVos is one row as a JSON object string. It is parsed into a map, and its
	 * seven fields are copied as strings into a new LbrDatasetTableVO. Each row keeps a link back
	 * to the parent table VO. With no entries, the list comes back empty.
	 */
	@Override
	public Object[] bindHook(HttpServletRequest request, LbreTableVO lbreTableVO) {

		List<LbrDatasetTableVO> listLBRVOs = new ArrayList<LbrDatasetTableVO>();
		String[] modifiedRecords = lbreTableVO.getListOfVos();

		if (null != modifiedRecords) {

			LbrDatasetTableVO lbrVO = null;

			String JSONstring = "";
			Map jsonObject = null;

			for (int i = 0; i < modifiedRecords.length; i++) {
				lbrVO = new LbrDatasetTableVO();
				JSONstring = modifiedRecords[i];
				jsonObject = (Map) JSONValue.parse(JSONstring);

				lbrVO.setLbrHeader((String) jsonObject.get("lbrHeader"));
				lbrVO.setDataSet((String) jsonObject.get("dataSet"));
				lbrVO.setDataSetDescription((String) jsonObject.get("dataSetDescription"));
				lbrVO.setComment((String) jsonObject.get("comment"));
				lbrVO.setNonAvailableComments((String) jsonObject.get("nonAvailableComments"));
				lbrVO.setLbrInfoId((String) jsonObject.get("lbrInfoId"));
				lbrVO.setCountryId((String) jsonObject.get("countryId"));
				lbrVO.setLbreTableVO(lbreTableVO);
				
				listLBRVOs.add(lbrVO);
			}
		}
		// The base class receives the rows as the only element of the array.
		return new Object[] { listLBRVOs };
	}

	@Override
	public boolean isMultipleValuesNotAllowed() {
		return true;
	}

}
