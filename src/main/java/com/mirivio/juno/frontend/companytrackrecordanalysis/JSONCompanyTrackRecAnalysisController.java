package com.mirivio.juno.frontend.companytrackrecordanalysis;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.englishmediacheckcontroller.JSONEnglishMediaCheckController;
import com.mirivio.juno.vo.component.EnglishMediaCheckVO;

/**
 * This is the JSON controller for the MVC flow for Company Track Record Analysis page.
 * <p/>
 * It handles the request to open the Company Track Record Anaysis page and the associated
 * ajax calls
 */
public class JSONCompanyTrackRecAnalysisController extends
		JSONEnglishMediaCheckController {
	/**
	 * Reuses the English media check JSON endpoints, backed by the company track record manager.
	 */
	@Override
	public IBaseManager<EnglishMediaCheckVO> getManager() {
		return ResourceLocator.self()
				.getCompanyTrackRecordAnalysisManager();
	}
}
