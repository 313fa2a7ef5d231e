/*
 * Manages component data and pending notifications directly through Spring's
 * SqlMapClientDaoSupport, so a SqlMapClient must be set on it before any method runs. Notification
 * statements use the fixed ComponentNotifications namespace, while component-data deletion uses
 * the short name of the class passed to the constructor. Each method fills a parameter map, logs
 * it, runs one or two mapped statements and wraps any failure in JunoException.
 */
package com.mirivio.juno.dao.common;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.util.ClassUtils;

public class PrimaryOnlyComponentDAOImpl extends SqlMapClientDaoSupport implements
		IPrimaryOnlyComponentDAO 
{
	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());

	private static final String NOTIFICATIONS_NAMESPACE = "ComponentNotifications";
	
	private static final String FIELD_NOTIFICATION = "notification";
	
	private static final String QUERY_FIND_NOTIFICATIONS = "getNotifications";
			
	private static final String QUERY_INSERT_NOTIFICATION = "insertNotification";
	
	private static final String QUERY_DELETE_NOTIFICATION = "removeNotifications";
	
	private static final String QUERY_DELETE_COMP_DATA = "deleteComponentData";
	
	
	/**
	 * Supplies the namespace for deleteComponentData; for example, a class whose short name is
	 * FooVO gives the statement id "FooVO.deleteComponentData".
	 */
	private Class<?> persistentClass;
	
	
	public PrimaryOnlyComponentDAOImpl(Class<?> persistentClass) {
		super();
		this.persistentClass = persistentClass;
	}
	
	/**
	 * Returns pending notifications and deletes them once read, passing the same crn, componentId
	 * and componentType map to both statements. The read has to come first; a null or empty result
	 * skips the delete and is returned unchanged.
	 */
	public List<String> checkPendingNotification(String crn, long componentId,String componentName) throws JunoException {
		
		try
		{
			String query = NOTIFICATIONS_NAMESPACE + "." + QUERY_FIND_NOTIFICATIONS;
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("crn", crn);
			map.put("componentId", componentId);
			map.put("componentType", componentName);
			logger.info("checkPendingNotification() query:" + query + ", map:" + map);
			
			List<String> notifications = (List<String>) getSqlMapClientTemplate().queryForList(query, map);
			
			// pending notifications are consumed once they have been read
			if(notifications != null && notifications.size() > 0)
			{
				String deleteQuery = NOTIFICATIONS_NAMESPACE + "." + QUERY_DELETE_NOTIFICATION;
				getSqlMapClientTemplate().delete(deleteQuery, map);
			}
			
			return notifications;			
		}
		catch(DataAccessException e)
		{
			throw new JunoException(logger,e);
		}
		catch (Exception e) 
		{
			throw new JunoException(logger,e);
		}
	}
	
	public int deleteComponentData(String crn , ReportSubjectVO reportSubjectVO ,List<ProcessCycleVO> processCycles , String componentName) throws JunoException {
		
		try
		{
			String query = new StringBuilder(ClassUtils.getShortName(persistentClass)).append(".").append(QUERY_DELETE_COMP_DATA).toString();
			
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("crn", crn);
			// All process cycles go into one parameter as the string
			// JunoUtils.getCommaSeparatedPCList builds, so one delete statement covers every
			// cycle.
			map.put("processCycleId", JunoUtils.getCommaSeparatedPCList(processCycles));
			map.put("componentType", componentName);
			// A null reportSubjectVO throws NullPointerException here, which the generic catch
			// wraps in JunoException.
			map.put("subjectId", reportSubjectVO.getSubjectId());
			logger.info("deleteComponentData() query:" + query + ", map:" + map);
			
			int rowsEffected = getSqlMapClientTemplate().delete(query, map);
			
			logger.info("deleteComponentData() query:" + query + ", map:" + map + ", rowsEffected:" + rowsEffected);
			
			return rowsEffected;
		}
		catch(DataAccessException e)
		{
			throw new JunoException(logger,e);
		}
		catch (Exception e) 
		{
			throw new JunoException(logger,e);
		}		
	}
	
	public void insertNotification(String crn, long componentId,String componentName ,String notification) throws JunoException {
		
		try
		{
			String query = NOTIFICATIONS_NAMESPACE + "." + QUERY_INSERT_NOTIFICATION;
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("crn", crn);
			map.put("componentId", componentId);
			map.put("componentType", componentName);
			// Uses the same crn, componentId and componentType keys as checkPendingNotification,
			// plus the notification text.
			map.put(FIELD_NOTIFICATION, notification);
			logger.debug("insertNotification query:" + query + ", map:" + map);
			
			getSqlMapClientTemplate().insert(query, map);
		}
		catch(DataAccessException e)
		{
			throw new JunoException(logger,e);
		}
		catch (Exception e) 
		{
			throw new JunoException(logger,e);
		}			
	}
}
