/*
 * Declares the business operations for individual details, on top of the base manager typed to the
 * summary VO: standard line masters, a default table chosen by individual type, stored table
 * values by record id, and process cycles looked up by CRN, id, subject and type.
 */
package com.mirivio.juno.bl.individualdetailsmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.IndividualDetailsSummaryVO;
import com.mirivio.juno.vo.component.IndividualDetailsVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface IIndividualDetailsManager extends IBaseManager<IndividualDetailsSummaryVO> {

    List<StandardLineMasterVO> getStandardLine() throws JunoException;

    /**
     * The individual type string selects which default rows are returned.
     */
    List<IndividualDetailsVO> getDefaultTable(String individualType) throws JunoException;

    /**
     * Looks up the rows saved under one record id.
     */
    List<IndividualDetailsVO> getTableValues(long recordId) throws JunoException;

    /**
     * To get passed list from master for individual details
     * @return
     * @throws JunoException
     */
    List<ProcessCycleVO> getProcessCycleList(String crn, Long id, Long subjectId, String individualType) throws JunoException;
}
