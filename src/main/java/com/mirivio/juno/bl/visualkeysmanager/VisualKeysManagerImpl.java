/*
 * Manages visual-key records on top of the generic base manager, writing through the injected
 * visual-keys DAO. After an insert or update succeeds, it also updates the status of the current
 * component through the same DAO when the request-scoped component status is "N". A JunoException
 * from either step is rethrown wrapped with this class's logger. The base-class hooks are empty
 * and default entries are turned off.
 */
package com.mirivio.juno.bl.visualkeysmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.visualkeysdao.IVisualKeysDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.component.VisualKeysVO;

public class VisualKeysManagerImpl extends BaseManagerImpl<VisualKeysVO> implements
		IVisualKeysManager {

	IVisualKeysDAO visualKeysDAO;
	
	private ILogProducer logger = LogProducerImpl.getLogger(VisualKeysManagerImpl.class.getName());
	
	
	public VisualKeysManagerImpl() {
		super(VisualKeysVO.class);
	}

	@Override
	public Long insert(VisualKeysVO visualKeysVO) throws JunoException {
		logger.debug("Inserting New value of Visual keys");
		try{
			Long id =  visualKeysDAO.insert(visualKeysVO);
			// The status update runs only after the DAO write has returned, so a failed write
			// never changes the component status.
			if(RequestUtils.getComponentStatus().equals("N")){
				getDAO().updateComponentStatus(RequestUtils.getComponentId());
			}
			return id;
		}catch(JunoException e){
			throw new JunoException(logger, e);
		}
	}

	@Override
	public int update(VisualKeysVO visualKeysVO) throws JunoException {
		logger.debug("Inserting New value of Visual keys");
		try{
			int i =  visualKeysDAO.update(visualKeysVO);
			// The same status rule as in insert, so an update also moves an "N" component on.
			if(RequestUtils.getComponentStatus().equals("N")){
				getDAO().updateComponentStatus(RequestUtils.getComponentId());
			}
			return i;
		}catch(JunoException e){
			throw new JunoException(logger, e);
		}
	}

	
	@Override
	public boolean isCreateDefaultEntries() {
		// Returning false tells the base manager not to create default entries for this component.
		return false;
	}

	@Override
	public void updateAutoSaveHook(VisualKeysVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public void updateHook(VisualKeysVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public void insertAutoSaveHook(VisualKeysVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public void insertHook(VisualKeysVO vo, Object... params)
			throws JunoException {
	}

	public void setVisualKeysDAO(IVisualKeysDAO visualKeysDAO) {
		this.visualKeysDAO = visualKeysDAO;
	}

	/**
	 * Returns the visual-keys DAO, so the base class and the status updates above use the same DAO
	 * instance.
	 */
	@Override
	public IBaseDAO<VisualKeysVO> getDAO() {
		return visualKeysDAO;
	}
}
