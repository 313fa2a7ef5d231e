/*
 * Serves two JSON lookups chosen by the action string: the list of currency codes built from the
 * currency master, and the conversion rate of one currency on a given date. handleJSONRequest is
 * the only working entry point, because get, list and save throw UnsupportedOperationException.
 * Results go onto the supplied ModelAndView under "resultList" or "result" for the parent
 * controller to render.
 */
package com.mirivio.juno.frontend.currencyconverter;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.vo.masters.CurrencyMasterVO;
import com.mirivio.juno.exception.ControllerType;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.vo.component.CurrencyConverterVO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

@SuppressWarnings("unused")
public class JSONCurrencyConverterController extends JSONCRUDController<CurrencyConverterVO> {
	
	private ILogProducer logger = LogProducerImpl.getLogger(JSONCurrencyConverterController.class.getName());

	private static final String EMPTY = "";
	private static final String LIST_CURRENCY_CODE = "listCurrencyCode";
	private static final String GET_CURRENCY_VALUE = "getCurrency";
	/**
	 * The currDate parameter must match this pattern: a two-digit day, a month abbreviation in the
	 * default locale and a two-digit year, joined by hyphens. SimpleDateFormat places a two-digit
	 * year within the century around the moment the formatter is created.
	 */
	private static final String DATE_FORMAT = "dd-MMM-yy";


	/* (non-Javadoc)
	 * @see com.mirivio.juno.frontend.commoncontroller.JSONCRUDController#get(org.springframework.web.servlet.ModelAndView, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public void get(ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		// This controller does not serve plain get requests, so any such request fails here.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.frontend.commoncontroller.JSONCRUDController#handleJSONRequest(java.lang.String, org.springframework.web.servlet.ModelAndView, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	
	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
        logger.info("IN handleJSONRequest method");
		logger.debug("httpServletRequest.getParameter(ACTION)::"+ httpServletRequest.getParameter("action"));

		//get currency code list.
		if(action != null && !action.equals("") && action.equalsIgnoreCase(LIST_CURRENCY_CODE) ){
			
			List currencyList = AtlasJunoInterface.getCurrencyCodeList();
			List listVO = new ArrayList();
			
			logger.debug("clientMasterList::" + currencyList.size());
			CurrencyMasterVO currencyMasterVO = null;
			CurrencyConverterVO vo = null;
			// Every element is cast to CurrencyMasterVO, so any other type in the list ends the
			// request with ClassCastException.
			for (Iterator iterator = currencyList.iterator(); iterator.hasNext();) {
				currencyMasterVO = (CurrencyMasterVO) iterator.next();
				vo = new CurrencyConverterVO();
				
				// Only two fields are copied: the currency code becomes the id and the currency
				// field becomes the value of each entry.
				vo.setCurrencyCodeId(currencyMasterVO.getCurrencyCode());
				vo.setCurrencyCodeValue(currencyMasterVO.getCurrency());
				
				
				listVO.add(vo);
			}
			mv.addObject("resultList", listVO );
			
		//get currency value for the given date.
		} else if(action != null && !action.equals("") && action.equalsIgnoreCase(GET_CURRENCY_VALUE)){
			try {
				// Each request gets a new formatter, so concurrent requests never share one
				// SimpleDateFormat, which is not thread-safe.
				DateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
				String dateStr = httpServletRequest.getParameter("currDate");
				// Prefixing an empty string turns an absent parameter into the text null instead
				// of a null reference.
				String localCurrencyCode = "" + httpServletRequest.getParameter("currencyCode");
				logger.debug("localCurrencyCode::"+localCurrencyCode);
				logger.debug("dateStr:" + dateStr);
				// A missing currDate makes parse throw NullPointerException, which is not caught
				// here. Text that does not match the pattern raises ParseException, which is
				// rethrown as a form-type JunoException.
				Date date = (Date) formatter.parse(dateStr);
				logger.debug("date::"+date);
				String conversionRate = AtlasJunoInterface.getLocalCurrencyValue(date, localCurrencyCode);
				logger.debug("conversionRate::"+conversionRate);
				mv.addObject("result", conversionRate);
			} catch (ParseException e) {
				throw new JunoException(e.getCause(), ControllerType.FORM);
			}
		
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.frontend.commoncontroller.JSONCRUDController#list(org.springframework.web.servlet.ModelAndView, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public void list(ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		throw new UnsupportedOperationException();		

	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.frontend.commoncontroller.JSONCRUDController#save(org.springframework.web.servlet.ModelAndView, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public void save(ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		throw new UnsupportedOperationException();		

	}


 
}
