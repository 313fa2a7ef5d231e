/*
 * Reads the report types offered for search from the ReportTypeVO sqlmap namespace through the
 * Spring SqlMapClientTemplate, wrapping any failure in JunoException.
 */
package com.mirivio.juno.dao.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.ReportTypeVO;

import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class ReportTypeDAOImpl extends BaseDAOImpl<ReportTypeVO> implements IReportTypeDAO
{
    private ILogProducer logger=LogProducerImpl.getLogger(ReportTypeDAOImpl.class.getName());

    private static final String GET_REPORT_LIST_FOR_SEARCH="getReportListForSearch";

    public ReportTypeDAOImpl()
    {
        super(ReportTypeVO.class);
    }

    public List<ReportTypeVO> getReportListForSearch() throws JunoException
    {
        try
        {
            // The id is rebuilt on every call from the short class name, giving
            // "ReportTypeVO.getReportListForSearch"; no parameter object is sent.
            String query=new StringBuilder().append(ClassUtils.getShortName(ReportTypeVO.class)).append(".")
                .append(GET_REPORT_LIST_FOR_SEARCH).toString();
            return this.getSqlMapClientTemplate().queryForList(query);
        }
        catch(DataAccessException de)
        {
            // Database errors and any other exception are both wrapped with the logger.
            throw new JunoException(logger,de);
        }
        catch(Exception e)
        {
            throw new JunoException(logger,e);
        }
    }
}
