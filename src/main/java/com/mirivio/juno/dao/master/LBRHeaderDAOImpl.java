package com.mirivio.juno.dao.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.LBRHeaderVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ClassUtils;

/**
 * This class is used to DAO implementation for LBRHeaderVO
 */
public class LBRHeaderDAOImpl extends BaseDAOImpl<LBRHeaderVO> implements
		ILBRHeaderDAO {

	private ILogProducer logger = LogProducerImpl
			.getLogger(LBRHeaderDAOImpl.class.getName());

	/**
	 * The id string differs in case from the constant name and must match the mapped statement id
	 * exactly.
	 */
	private static final String CHECK_IF_EXISTS = "checkIfexist";
	private static final String GET_LBR_HEADER_LIST = "getLBRHeaderList";
	private static final String CHECK_LBR_HEADER = "checkLBRHeader";

	public LBRHeaderDAOImpl() {
		super(LBRHeaderVO.class);
	}

	/**
	 * This Method is used to check if LBR header exists already
	 * 
	 * @param lbrHeader
	 * @return boolean
	 * @throws JunoException
	 */
	public boolean checkIfExists(String lbrHeader) throws JunoException {

		Integer count = null;
		String query = null;
		try {

			query = ClassUtils.getShortName(LBRHeaderVO.class) + "."
					+ CHECK_IF_EXISTS;
			// The raw header string is the parameter object here, not a map.
			count = (Integer) getSqlMapClientTemplate().queryForObject(query,
					lbrHeader);

			// Zero means no match and gives false, and any other count gives true. A null count
			// fails on unboxing and is wrapped by the catch below.
			if (count == 0) {
				logger.debug("LBRHeaderDAOImpl.checkIfExists(): " + lbrHeader);
				return false;

			} else {
				logger.debug("LBRHeaderDAOImpl.checkIfExists(): Not Found");
				return true;
			}
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	/**
	 * Method to fetch all LBR Header records from DB
	 * 
	 * @return list of LBR Headers
	 */
	public List<LBRHeaderVO> getLBRHeaderList() throws JunoException {
		List<LBRHeaderVO> list = new ArrayList<LBRHeaderVO>();
		try {
			String query = ClassUtils.getShortName(LBRHeaderVO.class) + "."
					+ GET_LBR_HEADER_LIST;

			list = (List<LBRHeaderVO>) getSqlMapClientTemplate().queryForList(
					query);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return list;
	}
	
	/**
	 * Method to check if LBR Header exists in Database or not
	 * @return count of matching LBR Headers
	 */
	public Integer checkLBRHeader(String records) throws JunoException {
		try {
			String query = ClassUtils.getShortName(LBRHeaderVO.class) + "."
					+ CHECK_LBR_HEADER;
			
			// The Integer is returned without unboxing, so a null result reaches the caller as
			// null, unlike checkIfExists.
			return (Integer)getSqlMapClientTemplate().
					queryForObject(query,records);
					
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
}
