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

	void insertLBRHeader(Object header) throws JunoException;

	List<CountryVO> getLBRMainCountry() throws JunoException;

	List<CountryVO> getLBRCountry() throws JunoException;

	List<EntityMasterVO> getLBREntitylist() throws JunoException;

	List<LBRHeaderVO> getLBRHeader() throws JunoException;

	boolean checkIfExists(String name) throws JunoException;

	boolean checkIfExists(long countryId, long entityId) throws JunoException;

	void deActive(String ids) throws JunoException;

	List<CountryVO> getSearchResult(Long countryId, Long entityId, Long headerId,
			String status, String countryName, Integer start, Integer limit)
			throws JunoException;

	int getSearchCount(long countryId, long entityId, long headerId,
			String status, String countryName) throws JunoException;

	List<LBRMasterVO> getByCountry(long countryId) throws JunoException;
	
	List<LBRMasterRecordVO> getSearchResultForExport(long countryId, long entityId, long headerId, String status, String countryName)  throws JunoException;

	List<LBRHeaderVO> getLBRHeaderList() throws JunoException;

	void updateLBRHeader(LBRHeaderVO header) throws JunoException;

	void removeIds(String ids) throws JunoException;
	
	int active(String ids) throws JunoException;
	
	List<LBRMasterVO> getListById(long id) throws JunoException;
	
	boolean checkActiveEntry(long countryId, long entityId) throws JunoException;
	
	boolean checkActiveEntryForCountry(long countryId) throws JunoException;
	
	String getLBRCountry(Long countryId) throws JunoException;
	
	boolean checkLBRHeader(String name) throws JunoException;
}
