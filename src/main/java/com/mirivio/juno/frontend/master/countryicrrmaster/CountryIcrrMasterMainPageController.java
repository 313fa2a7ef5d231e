/*
 * Serves the ICRR country master main page and its Excel export. handleRequestInternal always puts
 * the manager's country list in the model. When a status parameter is present, it instead streams
 * a spreadsheet of the matching records and returns no view. The export runs exportToExcel, which
 * fetches the search results, and then writeToExcel, which turns each record into an ordered
 * column map through populateDataMap and passes the maps to ExcelDownloader under the headings
 * from getHeaderList. On a normal page load, the method also passes on, then clears, the one-time
 * save flag that the form controllers set.
 */
package com.mirivio.juno.frontend.master.countryicrrmaster;

import com.mirivio.atlas.bl.downloadexcel.ExcelDownloader;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.IIndirectCountryManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.CountryIccrVO;
import com.mirivio.juno.vo.master.CountryVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class CountryIcrrMasterMainPageController extends AbstractController {

    private ILogProducer logger = LogProducerImpl.getLogger(CountryIcrrMasterMainPageController.class.getName());
    /**
     * These labels serve both as the sheet's column headings and as the keys of each row map, so
     * changing one here changes both together.
     */
    private String COUNTRY = "Country";
    private String FATF_PHRASE = "FATF Phrase";
    private String FATF_STATUS = "FATF Status";
    private String TERRORSIM_STATUS = "Terrorism Status";
    private String TERRORSIM_DATE = "Terrorism Date";
    private String SANCTIONS = "Sanctions";

    /**
     * Set through the setter below; handleRequestInternal calls it on every request, so it must be
     * set before requests arrive.
     */
    IIndirectCountryManager indirectCountryManager;

    public void setIndirectCountryManager(IIndirectCountryManager indirectCountryManager) {
        this.indirectCountryManager = indirectCountryManager;
    }

    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        try {
            logger.debug("handleRequestInternal - Inside Main form Controller for ICRR Country Master.");

            List<CountryVO> countries = indirectCountryManager.getCountryList();

            ModelAndView modelAndView = new ModelAndView();
            modelAndView.addObject("countryList", countries);
            logger.debug(" Model View In ICRRCountryMain page ");
            String country = request.getParameter("countryId");
            String status = request.getParameter("status");

            // Any status value, including an empty one, selects the download path; the country id
            // comes from the countryId parameter through JunoUtils.parseLong.
            if (null != status) {

                long countryId = 0;
                countryId = JunoUtils.parseLong(country);
                Map resultMap = exportToExcel(response, status, countryId);

                // The spreadsheet is sent as a binary attachment named by the fileName entry; its
                // body is the fileBytes entry, written in one call with the exact content length.
                response.setContentType("application/octet-stream");
                response.setHeader("Content-disposition", "attachment;filename=" + "\"" + resultMap.get("fileName")
                        + "\"");
                byte[] bytes = (byte[]) resultMap.get("fileBytes");
                response.setContentLength(bytes.length);
                response.getOutputStream().write(bytes);
                // Returning null tells Spring that the response has already been written, so no
                // view is rendered.
                return null;
            }
            HttpSession session = request.getSession();
            // The save flag is copied into the model and then removed from the session, so the
            // success notice shows once after a save and not on later visits.
            modelAndView.addObject("junoMasterSuccessfulSave", session.getAttribute("junoMasterSuccessfulSave"));
            session.removeAttribute("junoMasterSuccessfulSave");

            return modelAndView;
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }
    }

    /**
     * This method exports the result into Excel
     * @param response-Http Servlet Response Object.
     * @param status-Status to search for.
     * @param countryId-Country Id to search for.
     * @return Map containing File Name and Byte Array of File Contents. Throws
     *         JunoException-If any Runtime Exception Occurs.
     */
    private Map<String, Object> exportToExcel(HttpServletResponse response, String status, long countryId)
            throws JunoException {

        logger.debug("inside export to excel");
        List list = new ArrayList();
        try {
            // Fetches the records for the given status and country id and passes them straight to
            // writeToExcel.
            list = indirectCountryManager.getSearchResultForExport(status, countryId);
            return writeToExcel(list, response);
        } catch (JunoException e) {
            throw new JunoException(logger, e);
        }
    }

    /**
     * This method updates the XSL with the data List.
     * @param resultList-List of VOs.
     * @param response-Http Servlet Response Object
     * @return Map containing File Name and Byte Array of File Contents.
     */
    private Map<String, Object> writeToExcel(List<CountryIccrVO> resultList, HttpServletResponse response)
            throws JunoException {

        List<String> lstHeader = getHeaderList();
        List<LinkedHashMap<String, String>> dataList = new ArrayList<LinkedHashMap<String, String>>();
        CountryIccrVO countryIccrVO = null;

        try {

            LinkedHashMap<String, String> datamap = null;

            // Each record gets a fresh LinkedHashMap, which keeps insertion order so the values
            // line up with the headings; an empty result passes an empty data list.
            for (Iterator iterator = resultList.iterator(); iterator.hasNext();) {
                datamap = new LinkedHashMap<String, String>();
                countryIccrVO = (CountryIccrVO) iterator.next();
                populateDataMap(countryIccrVO, datamap);
                dataList.add(datamap);
            }
            // handleRequestInternal reads the fileName and fileBytes entries of the map returned
            // here.
            return ExcelDownloader.writeToExcel(lstHeader, dataList, "Indirect Country Related Risk Table", (short) 0,
                    (short) 1, response, "Country ICRR Table");

        } catch (Exception e) {
            throw new JunoException(logger, e);
        }
    }

    /**
     * This method returns list of headers.
     * @return Header string list.Throws JunoException-If any
     *         UnsupportedOperationExcetpion,ClassCastException,
     *         NullPointerException and IllegalArgumentException Occurs.
     */
    private List<String> getHeaderList() throws JunoException {
        List<String> lstHeader = new ArrayList<String>();
        try {
            // This order sets the order of the headings, and populateDataMap puts each row's
            // values in the same order.
            lstHeader.add(COUNTRY);
            lstHeader.add(FATF_STATUS);
            lstHeader.add(FATF_PHRASE);
            lstHeader.add(TERRORSIM_STATUS);
            lstHeader.add(TERRORSIM_DATE);
            lstHeader.add(SANCTIONS);

            return lstHeader;
        } catch (UnsupportedOperationException uoe) {
            throw new JunoException(logger, uoe);
        } catch (ClassCastException cce) {
            throw new JunoException(logger, cce);
        } catch (NullPointerException npe) {
            throw new JunoException(logger, npe);
        } catch (IllegalArgumentException iae) {
            throw new JunoException(logger, iae);
        }
    }

    /**
     * This method fills the data map with the column values of one row.
     * @param countryIccrVO-Object of CountryIccrVO.
     * @param datamap-Map of header to column value.
     * Throws JunoException-If any Exception Occurs.
     */
    private void populateDataMap(CountryIccrVO countryIccrVO, LinkedHashMap<String, String> datamap)
            throws JunoException {
        try {

            // Each value goes through String.valueOf, so an object-typed null shows as the text
            // null in its cell; a missing CountryVO raises an exception that is rethrown as
            // JunoException.
            datamap.put(COUNTRY, String.valueOf(countryIccrVO.getCountryVO().getName()));

            datamap.put(FATF_STATUS, String.valueOf(countryIccrVO.getFatfStatus()));
            datamap.put(FATF_PHRASE, String.valueOf(countryIccrVO.getFatfPhrase()));
            datamap.put(TERRORSIM_STATUS, String.valueOf(countryIccrVO.getStateTerrorrism()));
            datamap.put(TERRORSIM_DATE, String.valueOf(countryIccrVO.getTerrorismDate()));
            datamap.put(SANCTIONS, String.valueOf(countryIccrVO.getOtherSanction()));

        } catch (Exception e) {
            throw new JunoException(logger, e);
        }

    }

}
