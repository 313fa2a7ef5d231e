/*
 * Holds the current request's case session bean and servlet request per thread, and gives static
 * shortcuts to the bean's fields. Both values live in ThreadLocals, so a thread sees only what it
 * set itself, and setRequestInfo must run on that thread before any getter returns real data. With
 * no bean set, the getters fall back to "", 0, "N", null, an empty TaskVO or an empty list,
 * depending on the method. The attribute methods pass through to the bean's own attribute store
 * and do nothing when no bean is set.
 */
package com.mirivio.juno.util;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.vo.sbm.UserDetailsBean;
import com.mirivio.juno.vo.common.CaseSessionBean;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.ComponentVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class RequestUtils{
    
    //Logger
    private static ILogProducer logger  = LogProducerImpl.getLogger(RequestUtils.class.getName());
    /**
     * Each thread has its own slot here; setRequestInfo fills it, and every getter except
     * getRequest reads it.
     */
    private static ThreadLocal<CaseSessionBean> requestInfo = new ThreadLocal<CaseSessionBean>();
    /**
     * Kept separately from requestInfo, so setting the bean does not set the request and the other
     * way round.
     */
    private static ThreadLocal<HttpServletRequest> requestList = new ThreadLocal<HttpServletRequest>();
    
    public static void setRequestInfo(CaseSessionBean requestBean){
        requestInfo.set(requestBean);
    }
    
    public static CaseSessionBean getRequestInfo(){
        return requestInfo.get();
    }
    
    /**
     * Returns the CRN
     * @return
     */
    public static String getCRN(){
        CaseSessionBean requestBean = requestInfo.get();
        return requestBean != null ? requestBean.getCrn() : "";
    }
    
    /**
     * Returns the Conversation ID
     * @return
     */
    public static String getConversationId(){
        CaseSessionBean requestBean = requestInfo.get();
        return requestBean != null ? requestBean.getConversationId() : "";
    }
    
    /**
     * Returns the User ID
     * @return
     */
    public static String getUserId(){
        CaseSessionBean requestBean = requestInfo.get();
        return requestBean != null ? requestBean.getUserId() : "";
    }
    
    /**
     * Returns the User Name
     * @return
     */
    public static String getUserName(){
        CaseSessionBean requestBean = requestInfo.get();
        return requestBean != null ? requestBean.getUserName() : "";
    }
    
    /**
     * Returns the Case Status
     * @return
     */
    public static String getCaseStatus(){
        CaseSessionBean requestBean = requestInfo.get();
        return requestBean != null ? requestBean.getCaseStatus() : "";
    }
    
    /**
     * Returns the current component
     * @return
     */
    public static ComponentVO getCurrentComponent(){
        CaseSessionBean requestBean = requestInfo.get();
        return requestBean != null ? requestBean.getCurrentComponent() : null;
    }
    
    /**
     * Returns the component id
     * @return
     */
    public static long getComponentId(){
        CaseSessionBean requestBean = requestInfo.get();
        // Reads the bean's own component id, unlike getComponentMasterId, which reads the id of
        // the current component.
        return requestBean != null ? requestBean.getComponentId() : 0;
    }
    
    /**
     * Returns the component master id
     * @return
     */
    public static Long getComponentMasterId(){
        CaseSessionBean requestBean = requestInfo.get();
        // Returns 0L when either the bean or its current component is missing, so the chained
        // getComponentId call is only reached when both exist.
        return requestBean != null && requestBean.getCurrentComponent() != null ? requestBean.getCurrentComponent().getComponentId().longValue() : 0L;
    }
    
    /**
     * Returns the component status
     * @return
     */
    public static String getComponentStatus(){
        CaseSessionBean requestBean = requestInfo.get();
        // Falls back to "N" rather than "" when the bean or its current component is absent.
        return requestBean != null && requestBean.getCurrentComponent() != null ? requestBean.getCurrentComponent().getComponentStatus() : "N";
    }
    
    /**
     * Return the Completed ProcessCycles for the Component
     * @return
     */
    public static List<ProcessCycleVO> getCompletedProcessCyclesForComponent(){
        CaseSessionBean requestBean = requestInfo.get();
        // Returns a new empty list instead of null, so callers can always iterate over the result.
        if(requestBean == null || requestBean.getCurrentComponentForAllPCs() == null){
            return new ArrayList<ProcessCycleVO>();
        }
        List<ProcessCycleVO> componentProcessCycles = new ArrayList<ProcessCycleVO>();
        // Keeps only components with status "D" and wraps each one's process cycle id with an
        // empty second argument. For example, statuses D, N, D on cycles 1, 2, 3 give cycles 1 and
        // 3. Calling equals on the literal means a null status is skipped without an exception.
        for(ComponentVO component : requestBean.getCurrentComponentForAllPCs() ){
            if("D".equals(component.getComponentStatus())){
                componentProcessCycles.add(new ProcessCycleVO(component.getProcessCycleId(),""));            
            }
        }
        return componentProcessCycles;
    }
    
    /**
     * Returns the Locked ProcessCycles for the Component
     * @return
     */
    public static List<ProcessCycleVO> getLockedProcessCyclesForComponent(){
        CaseSessionBean requestBean = requestInfo.get();
        if(requestBean == null || requestBean.getCurrentComponentForAllPCs() == null){
            return new ArrayList<ProcessCycleVO>();
        }
        List<ProcessCycleVO> componentProcessCycles = new ArrayList<ProcessCycleVO>();
        for(ComponentVO component : requestBean.getCurrentComponentForAllPCs() ){
            // Same filter as the completed list, but it keeps components whose lock arrangement
            // status is "Y". For example, lock statuses Y, null, N on cycles 4, 5, 6 give only
            // cycle 4.
            if("Y".equals(component.getLockArrangementStatus())){
                componentProcessCycles.add(new ProcessCycleVO(component.getProcessCycleId(),""));
            }
        }
        return componentProcessCycles;
    }
    
    /**
     * Returns the TaskVO in case the requestInfo object has a TaskVO in it else an empty TaskVO
     * @return
     */
    public static TaskVO getTask(){
        CaseSessionBean requestBean = requestInfo.get();
        // Creates a fresh empty TaskVO only when no bean is set; otherwise it returns whatever the
        // bean holds, unchanged.
        return requestBean != null ? requestBean.getTaskVO() : new TaskVO();
    }
    
    /**
     * Returns the UserDetailsBean object from SBM
     * @return
     */
    public static UserDetailsBean getUserDetailsBean(){
        CaseSessionBean requestBean = requestInfo.get();
        return requestBean != null ? requestBean.getUserDetailsBean() : null;
    }
    
    /**
     * Fetches the Summary page path
     * @return
     */
    public static String getSummaryPagePath(){
        CaseSessionBean requestBean = requestInfo.get();
        // A missing bean is logged as an error and gives "" instead of throwing.
        if(requestBean == null){
            logger.error("RequestUtils.getSummaryPagePath->requestBean is null");
            return "";
        }
        ComponentVO component =requestBean.getCurrentComponent();
        if(component != null){
            // The current component's controller name is what serves as the summary page path.
            return component.getControllerName();
        }else{
            logger.error("RequestUtils.getComponentLevel->current component is null");   
        }
        return "";
    }
    
    /**
     * Returns the current component level
     * @return
     */
    public static int getComponentLevel(){
        CaseSessionBean requestBean = requestInfo.get();
        // When the bean or its current component is missing, the error is logged and the level is
        // 0, so callers cannot tell that case from a real level 0.
        if(requestBean == null){
            logger.error("RequestUtils.getComponentLevel->requestBean is null");
            return 0;
        }
        ComponentVO component =requestBean.getCurrentComponent();
        if(component != null){
            return component.getComponentLevel();
        }else{
            logger.error("RequestUtils.getComponentLevel->current component is null");   
        }
        return 0;
    }
    
    /**
     * Stores the request for the calling thread only; getRequest on another thread returns that
     * thread's own value.
     */
    public static void setRequest(HttpServletRequest request){
        requestList.set(request);
    }
    
    public static HttpServletRequest getRequest(){
        return requestList.get();
    }

    public static String getReportType() {
        CaseSessionBean reqInfo = requestInfo.get();
        // Unlike the string getters above, this one and getComponentType return null, not "", when
        // no bean is set.
        return reqInfo != null ? reqInfo.getReportType() : null;
    }
    
    public static String getComponentType() {
        CaseSessionBean reqInfo = requestInfo.get();
        return reqInfo != null ? reqInfo.getComponentType() : null;
    }
    
    
    /**
     * Returns the value of Request Attribute
     * @param key
     * @return
     */
    public static Object getAttribute(String key){
        CaseSessionBean requestBean = requestInfo.get();
        return requestBean != null ? requestBean.getAttribute(key) :null ;
    }
    
    public static Object getAndRemoveAttribute(String key){
        CaseSessionBean requestBean = requestInfo.get();
        // Reads the value before removing it, so the caller gets it once and a later read of the
        // same key sees it gone. With no bean, it returns null and removes nothing.
        Object returnValue = requestBean != null ? requestBean.getAttribute(key) :null ;
        if(requestBean != null){
            requestBean.removeAttribute(key);
        }
        return returnValue;
    }
    
    /**
     * Silently dropped when no bean is set for this thread, so a later getAttribute on this thread
     * returns null.
     */
    public static void setAttribute(String key, Object value){
        CaseSessionBean requestBean = requestInfo.get();
        if(requestBean != null){
            requestBean.setAttribute(key, value);
        }
    }
    
    public static void removeAttribute(String key){
        CaseSessionBean requestBean = requestInfo.get();
        if(requestBean != null){
            requestBean.removeAttribute(key);
        }
    }
    
    
}
