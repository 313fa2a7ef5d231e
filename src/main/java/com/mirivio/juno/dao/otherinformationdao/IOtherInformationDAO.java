/*
 * Declares the data access operations for other-information records. They cover summary and
 * per-subject lookups, the process cycles for a subject and reference number, reading, updating
 * and deleting auto-saves, inserting and querying history, an existence check and copying history.
 * Database failures are reported as JunoException.
 */
package com.mirivio.juno.dao.otherinformationdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.OtherInformationVO;

import java.util.HashMap;
import java.util.List;

public interface IOtherInformationDAO extends IBaseDAO<OtherInformationVO> {
    public List<OtherInformationVO> getSummaryList(String crn) throws JunoException;
    public OtherInformationVO getBySubject(long id) throws JunoException;
    public List<Integer> getProcessCyclesForSubject(int subjectId, String crn) throws JunoException;
    public void deleteAutoSave(long autoSaveId) throws JunoException;
    public void insertHistory(HashMap<String, String> hmap) throws JunoException;
    /**
     * Of the two getAutoSave overloads, this one finds the auto-save by reference number, subject
     * and process cycle, and the other finds it by its own id.
     */
    public OtherInformationVO getAutoSave(String crn, int subjectId,int processId) throws JunoException;
    public void updateAutoSave(OtherInformationVO otherInfoVO) throws JunoException;
    public OtherInformationVO getAutoSave(long autoSaveOtherInformationIdValue) throws JunoException;
    public List<OtherInformationVO> getHistory(HashMap<String, String> hmap) throws JunoException;
    public void removeId(String ids) throws JunoException;
    public int checkIfExist(Long processCycleId, String crn, Long subId) throws JunoException;
    public void insertMakeCopyHistory(Long recordId) throws JunoException;
   
}
