/*
 * Builds indirect risk factor rows for a CRN and process id, with storage delegated to an injected
 * DAO and each row given HTML summary strings by setIcrrData. getSaveData prefers rows already
 * stored and only falls back to the DAO's getSaveData rows, which it marks primary.
 * getRefreshedData rebuilds the set of country ids, swaps in the primary country, and loads each
 * one through getRefreshData. The country master list is kept in a volatile cache behind a
 * staleness flag that invalidateCache clears. setInDirectRiskDAO must run before any data method,
 * since they all call indirectRiskDAO.
 */
package com.mirivio.juno.bl.indirectriskfactormanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.indirectriskfactordao.IInDirectRiskFactorDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.component.InDirectRiskFactorVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class InDirectRiskFactorManagerImpl extends
        BaseManagerImpl<InDirectRiskFactorVO> implements IInDirectRiskFactorManager {

    public InDirectRiskFactorManagerImpl() {
        super(InDirectRiskFactorVO.class);
    }

    private ILogProducer logger = LogProducerImpl
            .getLogger(InDirectRiskFactorManagerImpl.class.getName());

    /**
     * Set only through setInDirectRiskDAO; getDAO returns this same instance, so the base class
     * and the methods here share one DAO.
     */
    IInDirectRiskFactorDAO indirectRiskDAO;

    public void setInDirectRiskDAO(IInDirectRiskFactorDAO indirectRiskDAO) {
        this.indirectRiskDAO = indirectRiskDAO;
    }

    public void delete(String crn, long processIdVal) throws JunoException {
        indirectRiskDAO.delete(crn, processIdVal);
    }

    @Override
    public Long insert(InDirectRiskFactorVO vo, Object... params)
            throws JunoException {
        Long id = indirectRiskDAO.insert(vo);
        // When the request's component status is N, the insert also updates the status of the
        // request's component id, through the same DAO that getDAO returns.
        if (RequestUtils.getComponentStatus().equals("N")) {
            getDAO().updateComponentStatus(RequestUtils.getComponentId());
        }
        return id;
    }

    /* (non-Javadoc)
     * @see com.mirivio.juno.bl.indirectriskfactormanager.IInDirectRiskFactorManager#getSaveData(java.lang.String, long)
     */
    public List<InDirectRiskFactorVO> getSaveData(String crn, long processIdVal)
            throws JunoException {

        List<InDirectRiskFactorVO> list = null;
        logger.debug("in getSaveData BL method");

        // Stored rows are returned exactly as the DAO gives them, with no HTML fields built here;
        // only the fallback rows below go through setIcrrData.
        list = indirectRiskDAO.getDatafromDB(crn, processIdVal);

        if (list.size() == 0) {
            list = indirectRiskDAO.getSaveData(crn, processIdVal);
            InDirectRiskFactorVO inDirectRiskFactorVO = null;
            for (Iterator<InDirectRiskFactorVO> iterator = list.iterator(); iterator.hasNext(); ) {
                inDirectRiskFactorVO = iterator.next();
                setIcrrData(inDirectRiskFactorVO);
                inDirectRiskFactorVO.setIsPrimary("Y");
            }
        }
        return list;
    }

    /* (non-Javadoc)
     * @see com.mirivio.juno.bl.indirectriskfactormanager.IInDirectRiskFactorManager#getDatafromDB(java.lang.String, long)
     */
    public List<InDirectRiskFactorVO> getDatafromDB(String crn,
                                                    long processIdVal) throws JunoException {

        List<InDirectRiskFactorVO> list = null;
        logger.debug("in getSaveData BL method");

        list = indirectRiskDAO.getDatafromDB(crn, processIdVal);
        return list;
    }

    /* (non-Javadoc)
     * @see com.mirivio.juno.bl.indirectriskfactormanager.IInDirectRiskFactorManager#getRefreshedData(java.lang.String, long)
     */
    public List<InDirectRiskFactorVO> getRefreshedData(String crn,
                                                       long processIdVal) throws JunoException {

        List<InDirectRiskFactorVO> saveDataList = new ArrayList<InDirectRiskFactorVO>();

        // These stored rows decide the path: none stored takes the same fallback as getSaveData,
        // otherwise the set of country ids is rebuilt.
        List<InDirectRiskFactorVO> countryVo = indirectRiskDAO.getCountryList(crn, processIdVal);

        if (countryVo.size() == 0) {
            saveDataList = indirectRiskDAO.getSaveData(crn, processIdVal);
            InDirectRiskFactorVO inDirectRiskFactorVO = null;
            for (Iterator<InDirectRiskFactorVO> iterator = saveDataList.iterator(); iterator
                    .hasNext(); ) {
                inDirectRiskFactorVO = iterator.next();
                setIcrrData(inDirectRiskFactorVO);
                inDirectRiskFactorVO.setIsPrimary("Y");
            }
        } else {
            // getPrimaryCountry returns the DAO's getSaveData rows undecorated; if it returns
            // none, that empty list is what this method returns.
            saveDataList = getPrimaryCountry(crn,
                    processIdVal);
            logger.debug("saveDataList.size()::" + saveDataList.size());
            // The loop below keeps only the last row's country id, so with rows for countries 5
            // then 9 the primary id becomes 9; 1 is used only when no row overrides it.
            Long countryId = new Long(1);
            if (saveDataList.size() != 0) {
                InDirectRiskFactorVO inDirectRiskFactorVO = null;

                for (Iterator<InDirectRiskFactorVO> iterator = saveDataList
                        .iterator(); iterator.hasNext(); ) {
                    inDirectRiskFactorVO = iterator.next();
                    countryId = inDirectRiskFactorVO.getCountryId();
                }

                // A stored row flagged Y (any case) contributes the primary id instead of its own,
                // and the set drops duplicates: stored Y:3, N:7, N:9 with primary 9 gives {9, 7}.
                // HashSet order is unspecified, so the order of the returned rows is too.
                HashSet<Long> countrySet = new HashSet<Long>();

                InDirectRiskFactorVO string = null;
                for (Iterator<InDirectRiskFactorVO> iterator = countryVo
                        .iterator(); iterator.hasNext(); ) {
                    string = iterator.next();
                    if (string.getIsPrimary().equalsIgnoreCase("Y")) {
                        countrySet.add(countryId);
                    } else {
                        countrySet.add(string.getCountryId());

                    }
                }
                saveDataList = new ArrayList<InDirectRiskFactorVO>();
                Long country = null;
                InDirectRiskFactorVO indirectVo = null;

                for (Iterator<Long> iterator = countrySet.iterator(); iterator
                        .hasNext(); ) {
                    country = iterator.next();
                    indirectVo = new InDirectRiskFactorVO();
                    // The country id is passed as the second argument of getRefreshData. A null
                    // result is skipped, so a country with no row is left out of the list.
                    indirectVo = getRefreshData(crn, country);
                    if (indirectVo != null) {
                        // Ids are compared as int values; only the row whose id matches the
                        // primary id is flagged Y.
                        if (indirectVo.getCountryId().intValue() == countryId
                                .intValue()) {
                            indirectVo.setIsPrimary("Y");
                        } else {
                            indirectVo.setIsPrimary("N");
                        }

                        saveDataList.add(indirectVo);
                    }
                }

            }
        }
        return saveDataList;
    }

    /**
     * Cached country master list; reloaded from the DAO whenever
     * {@link #invalidateCache()} has marked it as stale.
	 */
    private volatile List<InDirectRiskFactorVO> cache;
    /**
     * Both fields are volatile so the lock-free check below sees writes made inside the
     * synchronized block; the flag is set only after the cache is assigned.
     */
    private volatile boolean isUpdated = false;

    public List<InDirectRiskFactorVO> getCountryCheckMaster()
            throws JunoException {
        logger.debug("getCountryCheckMaster() isUpdated:" + isUpdated);
        // Fast path with no lock: the cache is reused only while the flag is set and a list has
        // already been loaded.
        if (isUpdated && cache != null) {
            logger.debug("getCountryCheckMaster() fetching from cache");
        } else {
            synchronized (this) {
                // Rows are decorated before being published to the cache field, so readers never
                // see a cached row without its HTML fields.
                List<InDirectRiskFactorVO> loaded = indirectRiskDAO.getCountryCheckMaster();

                InDirectRiskFactorVO inDirectRiskFactorVO = null;
                for (Iterator<InDirectRiskFactorVO> iterator = loaded.iterator(); iterator
                        .hasNext(); ) {
                    inDirectRiskFactorVO = iterator.next();
                    setIcrrData(inDirectRiskFactorVO);
                }
                cache = loaded;
                this.isUpdated = true;
            }
            logger.debug("getCountryCheckMaster() refreshing cache");
        }
        /* return the cached object, in a defensive way so that original content is not corrupted */
        List<InDirectRiskFactorVO> snapshot = cache;
        // The cached list is read once into a local so a reload cannot swap it mid-copy. The copy
        // protects only the list's membership: its elements are the same VO objects as in the
        // cache, so changing one changes the cached row.
        List<InDirectRiskFactorVO> list = new ArrayList<InDirectRiskFactorVO>(snapshot.size());
        for (Iterator<InDirectRiskFactorVO> iterator = snapshot.iterator(); iterator.hasNext(); ) {
            list.add(iterator.next());
        }
        return list;
    }

    /**
     * Fills four HTML fields from the row and its country sub-object, which must be non-null. Any
     * null value concatenated here shows up as the text null.
     */
    private void setIcrrData(InDirectRiskFactorVO inDirectRiskFactorVO) {
        StringBuilder tinyTextData = new StringBuilder();

        //for all corruption source
        tinyTextData = new StringBuilder();
        tinyTextData.append("<p><strong>All Corruption Sources:</strong></p>");
        tinyTextData.append("<p>Master-Index Score: " + inDirectRiskFactorVO.getCorruptionSrcMI() + "</p>");
        tinyTextData.append("<p>Risk Band: " + inDirectRiskFactorVO.getCorruptionSrcRB() + "</p><p></p>");
        tinyTextData.append("<p><strong>Anti-Money Laundering Ranking:</strong></p>");
        tinyTextData.append("<p>Master-Index Score: " + inDirectRiskFactorVO.getAmlRankingMI() + "</p>");
        tinyTextData.append("<p>Risk Band: " + inDirectRiskFactorVO.getAmlRankingRiskband() + "</p>");
        inDirectRiskFactorVO.setAllCorruptionSrc(tinyTextData.toString());

        //for FAFT Field
        tinyTextData = new StringBuilder();
        String faftPhrase = inDirectRiskFactorVO.getCountryIccrVO()
                .getFatfPhrase();
        String designatedOn = inDirectRiskFactorVO.getCountryIccrVO()
                .getDesignatedOn();
        String delistedOn = inDirectRiskFactorVO.getCountryIccrVO()
                .getDelistedOn();
        // The phrase is used as a format string: "listed %s, delisted %s" with designatedOn a and
        // delistedOn b gives "listed a, delisted b". Extra arguments are ignored, and a phrase
        // with more than two placeholders throws.
        faftPhrase = String.format(faftPhrase, designatedOn,
                delistedOn);
        tinyTextData
                .append("<p>" + inDirectRiskFactorVO.getCountryName() + " - "
                        + inDirectRiskFactorVO.getCountryIccrVO().getFatfStatus() + "</p><p>"
                        + inDirectRiskFactorVO.getCountryName() + " " + faftPhrase + "</p>");

        inDirectRiskFactorVO.setFatfStatusStr(tinyTextData.toString());

        //for Terrorism Section
        tinyTextData = new StringBuilder();
        String stateTerr = inDirectRiskFactorVO.getCountryIccrVO()
                .getStateTerrorrism();
        String terrDate = inDirectRiskFactorVO.getCountryIccrVO()
                .getTerrorismDate();
        // Same format step with a single argument, so the terrorism text may hold one %s.
        stateTerr = String.format(stateTerr, terrDate);
        tinyTextData.append("<p>" + inDirectRiskFactorVO.getCountryName() + " - " + stateTerr + "</p>");
        inDirectRiskFactorVO.setTerrorismStr(tinyTextData.toString());

        //for Other Section
        tinyTextData = new StringBuilder();
        String sanction = inDirectRiskFactorVO.getCountryIccrVO()
                .getOtherSanction();
        // An empty sanction text is shown as None Found; any other value is shown unchanged.
        if (inDirectRiskFactorVO.getCountryIccrVO().getOtherSanction()
                .equalsIgnoreCase("")) {
            sanction = "None Found";
        }
        tinyTextData.append("<p>" + inDirectRiskFactorVO.getCountryName() + " - " + sanction + "</p>");
        inDirectRiskFactorVO.setOtherSectionsStr(tinyTextData.toString());

    }

    /* (non-Javadoc)
     * @see com.mirivio.juno.bl.indirectriskfactormanager.IInDirectRiskFactorManager#getRefreshData(java.lang.String, long)
     */
    public InDirectRiskFactorVO getRefreshData(String crn, long processIdVal)
            throws JunoException {

        InDirectRiskFactorVO listVO = null;
        // A single row from the DAO; a null result is returned as is, without decoration.
        listVO = indirectRiskDAO.getRefreshData(crn, processIdVal);
        if (listVO != null) {
            setIcrrData(listVO);
        }
        return listVO;
    }

    /* (non-Javadoc)
     * @see com.mirivio.juno.bl.indirectriskfactormanager.IInDirectRiskFactorManager#getPrimaryCountry(java.lang.String, long)
     */
    public List<InDirectRiskFactorVO> getPrimaryCountry(String crn,
                                                        long processIdVal) throws JunoException {

        List<InDirectRiskFactorVO> list = null;
        // Unlike the getSaveData fallback, these rows get no HTML fields and no primary flag.
        list = indirectRiskDAO.getSaveData(crn, processIdVal);

        return list;
    }

    /* (non-Javadoc)
     * @see com.mirivio.juno.bl.indirectriskfactormanager.IInDirectRiskFactorManager#getFootnoteDesc()
     */
    public InDirectRiskFactorVO getFootnoteDesc() throws JunoException {
        return indirectRiskDAO.getFootnoteDesc();
    }

    /**
     * The base class reaches the DAO through this method, and insert also uses it for the
     * component status update.
     */
    public IBaseDAO<InDirectRiskFactorVO> getDAO() {
        return indirectRiskDAO;
    }

    public void insertAutoSaveHook(InDirectRiskFactorVO vo, Object... params)
            throws JunoException {
    }

    public void insertHook(InDirectRiskFactorVO vo, Object... params)
            throws JunoException {
    }

    public boolean isCreateDefaultEntries() {
        return false;
    }

    /**
     * Does nothing; no completion state is recorded here.
     */
    public void markDone(String cycleId, String userID) throws JunoException {
    }

    public void updateAutoSaveHook(InDirectRiskFactorVO vo, Object... params)
            throws JunoException {
    }

    public void updateHook(InDirectRiskFactorVO vo, Object... params)
            throws JunoException {
    }

    /**
     * Only clears the flag; the old list stays in the cache until the next getCountryCheckMaster
     * call replaces it.
     */
    public void invalidateCache() {
        logger.debug("invalidateCache()");
        synchronized (this) {
            /* mark the cache as stale */
            this.isUpdated = false;
        }
    }

}
