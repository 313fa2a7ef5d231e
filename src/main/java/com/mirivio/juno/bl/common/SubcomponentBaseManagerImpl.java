/*
 * Adds auto-save and insert flows for subcomponent records on top of BaseManagerImpl, where
 * parentId links a draft to its saved record. Both methods read params[0] as a component type
 * string, so it must be present. The insertAutoSaveHook and insertHook calls run only after the
 * main row has its new id.
 */
package com.mirivio.juno.bl.common;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;

public abstract class SubcomponentBaseManagerImpl<T extends CommonVO> extends BaseManagerImpl<T> {

	private ILogProducer logger = LogProducerImpl.getLogger(SubcomponentBaseManagerImpl.class.getName());

	public SubcomponentBaseManagerImpl(Class<T> persistenceClass) {
		super(persistenceClass);
	}

	public T insertAutoSave(T vo, Object... params) throws JunoException {

		try {
			logger.debug(persistentClass + "-> SubcomponentBaseManagerImpl inserting auto save record with parent id:" + vo.getParentId() + " Component Type : " + (String) params[0]);

			// A vo with no id has no saved record, so drafts are removed by CRN and component
			// type. Otherwise they are removed by CRN and the record id.
			if (JunoUtils.isEmpty(vo.getId())) {
				// No id yet, so the auto save is removed by component type
				getDAO().removeAutoSave(vo.getCrn(),  (String) params[0]);
				vo.setId(null);
			} else {

				getDAO().removeAutoSave(vo.getCrn(), vo.getId());
			}

			Long id = getDAO().insertAutoSave(vo);
			// parentId takes the saved record's id (or null) before id is overwritten. For
			// example, id 12 gives parentId 12, and then id and autoSaveId both become the new
			// draft id, say 57.
			vo.setParentId(vo.getId());
			vo.setId(id);
			vo.setAutoSaveId(id);

			insertAutoSaveHook(vo, params);

			// The caller gets the draft as re-read from the DAO, not the argument.
			vo = (T) getDAO().getById(id);

			return vo;

		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	public Long insert(T vo, Object... params) throws JunoException {
		getDAO().removeAutoSave(vo.getCrn(), (String) params[0]);
		// A manually inserted record is not a draft of anything, so any parent link is cleared
		// before the write.
		vo.setParentId(null);
		logger.info("SubcomponentBaseManagerImpl Class Name in BaseManagerImpl@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ :---"+vo.getClass());
		Long id = getDAO().insert(vo);
		vo.setId(id);
		insertHook(vo, params);
		logger.debug("Main VO and Hook inserted" + vo.getId());
		getDAO().insertHistory(vo);
		if(RequestUtils.getComponentStatus().equals("N"))
		{
			// update component status..
			getDAO().updateComponentStatus(RequestUtils.getComponentId());
		}
		return id;
	}

}
