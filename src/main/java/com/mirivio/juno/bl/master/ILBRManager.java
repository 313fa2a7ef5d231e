/*
 * Declares the LBR master manager. It covers LBR headers, LBR records looked up by country, entity
 * and subject, and a text-and-status search with a count and an export form. It also offers
 * existence and active-entry checks, activation changes and id removal.
 */
package com.mirivio.juno.bl.master;

import com.mirivio.juno.bl.common.IManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.CountryVO;
import com.mirivio.juno.vo.master.EntityMasterVO;
import com.mirivio.juno.vo.master.LBRHeaderVO;
import com.mirivio.juno.vo.master.LBRMasterRecordVO;
import com.mirivio.juno.vo.master.LBRMasterVO;

import java.util.List;

public interface ILBRManager extends IManager {

	void insertLBRHeader(Object object) throws JunoException;

	List<CountryVO> getLBRMainCountry() throws JunoException;

	List<CountryVO> getLBRCountry() throws JunoException;

	List<EntityMasterVO> getLBREntitylist() throws JunoException;

	List<LBRHeaderVO> getLBRHeader() throws JunoException;

	/**
	 * Two overloads: one checks by header text, the other by a country and subject pair.
	 */
	boolean checkIfExists(String lbrHeader) throws JunoException;

	boolean checkIfExists(long countryId, long subjectId) throws JunoException;

	void deActive(String ids) throws JunoException;

	/**
	 * This paged search takes boxed values that may be null, while getSearchCount takes primitive
	 * longs. Moving a null filter from one to the other throws on unboxing.
	 */
	List<CountryVO> getSearchResult(Long lbrHeader, Long countryId, Long subjectId,
			String text, String status, Integer min, Integer max)
			throws JunoException;

	int getSearchCount(long lbrHeaderId, long countryId, long subjectId,
			String text, String status) throws JunoException;

	List<LBRMasterVO> getByCountry(long countryId) throws JunoException;
	
	List<LBRMasterRecordVO> getSearchResultForExport(long countryId, long lbrHeaderId, long subjectId, String status, String text)  throws JunoException;

	List<LBRHeaderVO> getLBRHeaderList() throws JunoException;

	void updateLBRHeader(LBRHeaderVO header) throws JunoException;

	void removeIds(String deleteIds) throws JunoException;
	
	/**
	 * Unlike deActive, this returns an int.
	 */
	int active(String ids) throws JunoException;
	
	List<LBRMasterVO> getListById(long recordId) throws JunoException;
	
	/**
	 * Takes both a country id and a record id, while checkActiveEntryForCountry takes only the
	 * record id.
	 */
	boolean checkActiveEntry(long countryId, long recordId) throws JunoException;
	
	boolean checkActiveEntryForCountry(long recordId) throws JunoException;
	
	String getLBRCountry(Long id) throws JunoException;
	
	boolean checkLBRHeader(String records) throws JunoException;
}
