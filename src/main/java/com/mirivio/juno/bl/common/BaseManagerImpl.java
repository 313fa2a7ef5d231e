package com.mirivio.juno.bl.common;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.exception.RecordNotFoundException;
import com.mirivio.juno.frontend.filters.JUNOLeftNavigationFilter;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.MakeCopyResult;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CrudOperationResult;
import com.mirivio.juno.vo.component.LocalLanguageNameVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * The manager class to encapsulate the main business operations. It has support to handle main records as well as
 * support records. It is generic in nature. The methods implemented in the class should be used directly by the main
 * VO/non main VO components for creating their objects.
 */
public abstract class BaseManagerImpl<T extends CommonVO> implements IBaseManager<T> {

    /** The logger. */
    private ILogProducer logger = LogProducerImpl.getLogger(getClass().getName());

    /** The class object this manager deals with. */
    protected Class<T> persistentClass;

    /** Indicates whether to skip checking the cycle marked done status of the record */
    private boolean skipMarkDoneCheck;

    /**
     * Instantiates a new base manager impl.
     * 
     * @param persistentClass
     *            the class of data the manager deals with.
     */
    public BaseManagerImpl(Class<T> persistentClass) {
        super();
        // The class is used for logging and for creating blank instances by reflection.
        this.persistentClass = persistentClass;
    }

    /**
     * Set whether the cycle marked done status of record should be checked or not.
     * 
     * @param skipMarkDoneCheck
     *            <code>true</code> if control should skip checking <code>false</code> otherwise
     */
    public void setSkipMarkDoneCheck(boolean skipMarkDoneCheck) {
        // The flag stays on this instance and affects every later isUpdatedOrExists call until it
        // is reset.
        this.skipMarkDoneCheck = skipMarkDoneCheck;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MakeCopyResult makeCopy(List<ComponentRecord> recordsToCopy) throws JunoException {

        List<String> recordsNotCopied = new ArrayList<String>();
        List<Long> recordIdsNotCopied = new ArrayList<Long>();
        MakeCopyResult result = new MakeCopyResult();

        if (recordsToCopy != null && recordsToCopy.size() > 0) {

            // assuming that the records may have been copied from the same process cycle.
            ComponentRecord firstRecord = recordsToCopy.get(0);

            // The subjects, primary subject and next cycle all come from the first record's CRN
            // and cycle, and are used for every record in the list.
            List<ReportSubjectVO> subjectList = AtlasJunoInterface.getAllSubjectsForCRN(firstRecord.getCrn());
            ReportSubjectVO primarySubject = AtlasJunoInterface.getPrimarySubject(firstRecord.getCrn());
            logger.debug("makeCopy() subjectList:" + subjectList);

            // These are the relevant editors of the component in the current request.
            Set<String> componentREs = ResourceLocator.self().getComponentREList(RequestUtils.getComponentMasterId()
                            .intValue(), RequestUtils.getComponentLevel());
            logger.debug("makeCopy() componentREs:" + componentREs);

            Long nextProcessCycle = JunoUtils.getNextProcessCycleForCRN(firstRecord.getProcessCycleId(), firstRecord
                            .getCrn());

            if (nextProcessCycle != null) {

                // The process cycle is set on the result only when a next cycle exists.
                result.setProcessCycle(nextProcessCycle.intValue());

                for (ComponentRecord recordToCopy : recordsToCopy) {

                    ReportSubjectVO subject;
                    // indexOf uses equals, so a subject is found only if ReportSubjectVO equality
                    // matches this probe built from the subject id.
                    int subjectIndex = subjectList.indexOf(new ReportSubjectVO("", recordToCopy.getSubjectId()));

                    if (subjectIndex == -1) {
                        // the subject doesn't exist anymore (deleted) 
                        logger.debug("make copy not made for subject:" + recordToCopy.getSubjectId()
                                        + " subject not found");
                        // recordsNotCopied mixes entry kinds: record ids here and at 148,
                        // "Subject:" names, and canMakeCopy texts. recordIdsNotCopied always holds
                        // record ids.
                        recordsNotCopied.add(recordToCopy.getId().toString());
                        recordIdsNotCopied.add(recordToCopy.getId());
                    } else {
                        subject = subjectList.get(subjectIndex);
                        // check if the record is for a subject which doesn't have 
                        // the Relevant Editor of the component
                        // or the subject is deleted 
                        boolean subjectHasComponentRE = false;
                        // A null editor set or a deleted subject leaves the flag false, so the
                        // record is reported as not copied.
                        if (componentREs != null && !subject.isDeleted()) {
                            for (String subjectRE : subject.getReList()) {
                                if (componentREs.contains(subjectRE)) {
                                    subjectHasComponentRE = true;
                                }
                            }
                        }
                        if (!subjectHasComponentRE) {
                            logger.debug("make copy not made for subject:" + recordToCopy.getSubjectId()
                                            + (subject.isDeleted() ? " as subject deleted" : " as RE not assigned"));
                            recordsNotCopied.add("Subject:" + subject.getReportSubjectName());
                            recordIdsNotCopied.add(recordToCopy.getId());
                        } else {

                            // The target cycle and primary subject are set on the caller's record
                            // before canMakeCopy, so overrides and the DAO can read them.
                            recordToCopy.setNextProcessCycleId(nextProcessCycle);
                            recordToCopy.setPrimarySubjectId(primarySubject.getSubjectId());

                            String canMakeCopy = canMakeCopy(recordToCopy);
                            if (canMakeCopy == null) {

                                logger.debug("making copy for record:" + recordToCopy.getId());
                                // The returned copy id is ignored. A JunoException here ends the
                                // loop and skips the status update and the completion hook.
                                makeCopyForRecord(recordToCopy);

                            } else {

                                logger.debug("make copy not made for record:" + recordToCopy.getId());
                                recordsNotCopied.add(canMakeCopy);
                                recordIdsNotCopied.add(recordToCopy.getId());
                            }
                        }
                    }
                }
            } else {

                // there is no next process cycle, so none of the selected records can be copied
                for (ComponentRecord recordToCopy : recordsToCopy) {
                    recordsNotCopied.add(String.valueOf(recordToCopy.getId()));
                    recordIdsNotCopied.add(recordToCopy.getId());
                }
            }
            // Example: 3 records with 1 not copied gives 1 < 3, so the status is updated. With all
            // 3 not copied it isn't.
            if ((recordsNotCopied.size() < recordsToCopy.size()) && RequestUtils.getComponentStatus().equals("N")) {
                // update component status to active only if at least one record was copied
                getDAO().updateComponentStatus(RequestUtils.getComponentId());
            }
        }

        // The hook runs even when recordsToCopy is null or empty, so overrides must accept a null
        // list.
        makeCopyCompletionHook(recordsToCopy, recordIdsNotCopied);

        result.setRecordsNotCopied(recordsNotCopied);

        return result;
    }

    /**
     * Make a copy of the specified component record.
     * 
     * @param originalRecord
     *            the record to be copied
     * @return the id of the copy
     * @throws JunoException
     *             if any error occurs while making the copy
     */
    protected Long makeCopyForRecord(ComponentRecord originalRecord) throws JunoException {

        logger.debug("making copy of record:" + originalRecord.getId());
        return getDAO().makeCopy(originalRecord);
    }

    /**
     * Check whether a copy can be made for the specified component record.
     * <p>
     * The default implementation allows every copy. Subclasses should override this method to check further conditions
     * for deciding whether a copy can be made or not.
     * 
     * @param originalRecord
     *            the original record
     * 
     * @return <code>null</code> if copy can be made, otherwise the entry to report as not copied
     * @throws JunoException
     */
    protected String canMakeCopy(ComponentRecord originalRecord) throws JunoException {

        return null;
    }

    /**
     * Implement any functionality to be executed after the records have been copied.
     * <p>
     * The default implementation doesn't do anything. Subclasses should override this method to implement such
     * functionality.
     * 
     * @param recordsToCopy
     *            the records which are going to be copied (i.e. read from the DB)
     * @param recordIdsNotCopied
     *            the ID list of records which couldn't be copied
     * 
     * @throws JunoException
     *             if any error occurs while implementing the hook
     * 
     * @see #canMakeCopy(ComponentRecord)
     */
    protected void makeCopyCompletionHook(List<ComponentRecord> recordsToCopy, List<Long> recordIdsNotCopied)
                    throws JunoException {

        // the default implementation doesn't do anything
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String markDone(String userName, long componentId) throws JunoException {
        logger.debug("markDone() calling CommonDAO ");
        logger.debug("userCode..HERE..::" + userName);
        String msg = getDAO().markDone(userName, componentId);
        return msg;
    }

    /**
     * Checks if the component can be marked done.
     * 
     * @return true, if it can be marked done
     * 
     * @throws JunoException
     *             the juno exception
     */
    @Override
    public boolean canMarkDone(Class<?> persistenceClass, String crn, int processCycleId, long componentId,
                    long componentMasterId, int componentLevel, String componentType) throws JunoException {
        Boolean isAllMarkDone = getDAO().canMarkDone(persistenceClass, crn, processCycleId, componentId,
                        componentMasterId, componentLevel, componentType);
        // A null answer from the DAO counts as false.
        if (Boolean.TRUE.equals(isAllMarkDone)) {
            return true;
        }
        return false;
    }

    /**
     * Include from report.
     * 
     * @param obj
     *            the obj
     * 
     * @return the string
     * 
     * @throws JunoException
     *             the juno exception
     */
    @Deprecated
    public String includeFromReport(Object obj) throws JunoException {
        String text = "";
        return text;
    }

    /**
     * Lock arrangement.
     * 
     * @param obj
     *            the obj
     * 
     * @return the string
     * 
     * @throws JunoException
     *             the juno exception
     */
    public String lockArrangement(Object obj) throws JunoException {
        String text = "";
        return text;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long findAutoSave(String crn, Long parentRecordId) throws JunoException {

        try {

            logger.debug(this.persistentClass + "-> finding auto save for record:" + parentRecordId + ",crn:" + crn);

            // Without permission this returns null, the same as when no auto save is found.
            if (!UserPermissionManager.checkUserPermissionOnComponent()) {
                return null;
            }

            // The search is restricted to the process cycles the user may edit, passed as a
            // comma-separated list.
            return getDAO().findAutoSave(crn, parentRecordId,
                            JunoUtils.getCommaSeparatedPCList(UserPermissionManager.listAllValidPC()));

        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long findAutoSave(String crn, String componentType, String dataset) throws JunoException {

        try {

            logger.debug(this.persistentClass + "-> finding new auto save for crn:" + crn);

            if (!UserPermissionManager.checkUserPermissionOnComponent()) {
                return null;
            }

            return getDAO().findAutoSave(crn, componentType, dataset);

        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    /**
     * Gets the by id.
     * 
     * @param recordId
     *            the object id
     * @param autosaveId
     *            the autosaveId id
     * @param loadAutosave
     *            to load the autosave object
     * 
     * @return the by id
     * 
     * @throws JunoException
     *             the juno exception
     */
    @SuppressWarnings("unchecked")
    @Override
    public T getById(long recordId, long autosaveId, final Boolean loadAutosave) throws JunoException {

        try {

            logger.debug(this.persistentClass + "->fetching record, record id:" + recordId + ", auto save id:"
                            + autosaveId + ", load auto save:" + loadAutosave);
            // loadAutosave has three states. TRUE reads the auto save record first. FALSE and null
            // both read the main record, but only FALSE lets an existing auto save be deleted
            // below.
            if (Boolean.TRUE.equals(loadAutosave)) {
                T commonVO = (T) getDAO().getById(autosaveId);
                // With no auto save, the main record is read instead. If that is missing too, the
                // null causes a NullPointerException further down, which is reported as
                // RecordNotFoundException.
                if (commonVO == null && (!JunoUtils.isEmpty(recordId))) {
                    commonVO = (T) getDAO().getById(recordId);
                } else if (commonVO == null) {
                    // The blank instance is returned without an id, read-only flag or auto save
                    // marker. It needs a public no-argument constructor, otherwise the reflection
                    // exceptions below are raised.
                    return this.persistentClass.newInstance();
                } else {
                    if (!UserPermissionManager.checkUserPermission(commonVO.getProcessCycleId().intValue(),
                                    RequestUtils.getTask().getTeamType())) {
                        logger.debug("auto-save record fetched but user doesn't have permission to edit the record:"
                                        + commonVO.getProcessCycleId());
                        // An auto save the user can't edit in its own cycle is moved to the
                        // current task's process cycle rather than being rejected.
                        commonVO.setProcessCycleId(RequestUtils.getTask().getPcId().longValue());
                    }
                    commonVO.setIsAutoSave("Y");
                }
                // The id is overwritten with recordId, so an auto save loaded here carries the
                // main record's id rather than its own.
                commonVO.setId(recordId);
                // This can only set the read-only flag, never clear it. A record that is already
                // read-only stays read-only even when the user has permission on its cycle.
                if (!commonVO.isReadOnly()) {
                    commonVO.setReadOnly(!UserPermissionManager.checkUserPermission(commonVO.getProcessCycleId()
                                    .intValue(), commonVO.getTeamTypeId()));
                }

                logger.debug("BaseManagerImpl.getById()" + commonVO.isReadOnly());

                return commonVO;
            } else {
                T commonVO = (T) getDAO().getById(recordId);

                boolean canEdit = UserPermissionManager.checkUserPermission(commonVO.getProcessCycleId().intValue(),
                                commonVO.getTeamTypeId());
                if (!commonVO.isReadOnly()) {
                    commonVO.setReadOnly(!canEdit);
                }

                // if user has permission to edit the record and there is an auto-save record, delete it.
                if (canEdit && (!JunoUtils.isEmpty(autosaveId)) && loadAutosave != null) {
                    // This runs only when loadAutosave is FALSE. A null loadAutosave never
                    // deletes, even when the user can edit and autosaveId is set.
                    getDAO().remove(autosaveId);
                }

                logger.debug("BaseManagerImpl.getById() READONLY " + commonVO.getProcessCycleId().intValue()
                                + "===========" + commonVO.getTeamTypeId());
                logger.debug("BaseManagerImpl.getById()" + commonVO.isReadOnly());

                return commonVO;
            }

        } catch (NullPointerException npe) {
            // a missing record shows up as a NullPointerException
            throw new RecordNotFoundException(logger, npe);
        } catch (RuntimeException re) {
            // Every NullPointerException in the block is reported as RecordNotFoundException by
            // the catch above, including one from a null task or a null process cycle id. Other
            // runtime failures become JunoException here.
            throw new JunoException(logger, re);
        } catch (IllegalAccessException iae) {
            throw new JunoException(logger, iae);
        } catch (InstantiationException ie) {
            throw new JunoException(logger, ie);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T getById(long recordId, long autosaveId) throws JunoException {

        try {
            // This always reads the auto save first and never deletes it.
            return getById(recordId, autosaveId, true);
        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    /**
     * Inserts the.
     * 
     * @param vo
     *            the vo
     * @param params
     *            the params
     * 
     * @return the long
     * 
     * @throws JunoException
     *             the juno exception
     */
    @Override
    public Long insert(final T vo, final Object... params) throws JunoException {

        // Insert clears every auto save of the CRN, while update clears only the one tied to its
        // record id. RuntimeExceptions from insert are not wrapped, unlike update.
        getDAO().removeAutoSave(vo.getCrn());

        // Main records carry no parentId. Only auto save records use it, to point at their main
        // record.
        vo.setParentId(null);
        Long id = getDAO().insert(vo);
        // The generated id is set before insertHook so the hook can use it. History is written
        // from the vo only after the hook has run.
        vo.setId(id);

        insertHook(vo, params);

        logger.debug("Main VO and Hook inserted" + vo.getId());

        getDAO().insertHistory(vo);

        // The component leaves status "N" on its first insert. Later inserts skip this DAO call.
        if (RequestUtils.getComponentStatus().equals("N")) {
            // mark the newly added component as active only if the status is new
            logger.debug("insert() updating status of component " + RequestUtils.getCurrentComponent());
            getDAO().updateComponentStatus(RequestUtils.getComponentId());
        }

        return id;
    }

    /**
     * Insert auto save implementation.
     * 
     * @param vo
     *            the vo
     * @param params
     *            the params
     * 
     * @return the saved auto save record
     * 
     * @throws JunoException
     *             the juno exception
     */
    @SuppressWarnings("unchecked")
    @Override
    public T insertAutoSave(T vo, final Object... params) throws JunoException {

        try {

            logger.debug(this.persistentClass + "->inserting auto save record with parent id:" + vo.getParentId());

            if (JunoUtils.isEmpty(vo.getId())) {
                // delete all previous auto saves of this crn 
                getDAO().removeAutoSave(vo.getCrn());
                // Forcing null means both the DAO insert and the parentId assignment below see
                // null, not whatever empty value the id held.
                vo.setId(null);
            } else {
                // delete the previous auto save record  
                getDAO().removeAutoSave(vo.getCrn(), vo.getId());
            }

            Long id = getDAO().insertAutoSave(vo);
            // After the insert, parentId points at the main record and id/autoSaveId at the new
            // auto save. Example: editing record 42, the insert returns 97, so parentId=42, id=97,
            // autoSaveId=97. For an unsaved record parentId is null.
            vo.setParentId(vo.getId());
            vo.setId(id);
            vo.setAutoSaveId(id);

            insertAutoSaveHook(vo, params);

            // The record is reloaded from the DAO, so callers must use the returned object rather
            // than the vo they passed in.
            vo = (T) getDAO().getById(id);

            return vo;

        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    /**
     * Updates the.
     * 
     * @param vo
     *            the vo
     * @param params
     *            the params
     * 
     * @throws JunoException
     *             the juno exception
     */
    @Override
    public void update(final T vo, final Object... params) throws JunoException {

        try {

            logger.debug(this.persistentClass + "->updating record with id:" + vo.getId());

            // Only this record's auto save is removed, before the main row is updated.
            getDAO().removeAutoSave(vo.getCrn(), vo.getId());
            vo.setParentId(null);
            getDAO().update(vo);
            updateHook(vo, params);
            logger.debug("Main VO and Hook Updated" + vo.getId());

            getDAO().insertHistory(vo);
            if (RequestUtils.getComponentStatus().equals("N")) {
                // update component status to active
                getDAO().updateComponentStatus(RequestUtils.getComponentId());
            }
        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    /**
     * Update auto save implementation.
     * 
     * @param vo
     *            the vo
     * @param params
     *            the params
     * 
     * @return the saved auto save record
     * 
     * @throws JunoException
     *             the juno exception
     */
    @SuppressWarnings("unchecked")
    @Override
    public T updateAutoSave(T vo, final Object... params) throws JunoException {

        try {

            logger.debug(this.persistentClass + "->updating auto save record with id:" + vo.getId());

            // findById reports whether the auto save id exists; it does not return the record.
            boolean autoSaveExists = getDAO().findById(vo.getAutoSaveId());

            // If the auto save is missing, this falls back to insertAutoSave. That path also
            // clears earlier auto saves for the CRN or record.
            if (!autoSaveExists) {
                // if the auto save record doesn't exist already, insert a new one
                return insertAutoSave(vo, params);
            }

            // An id that JunoUtils.isEmpty treats as empty is stored as null, matching
            // insertAutoSave.
            if (JunoUtils.isEmpty(vo.getId())) {
                vo.setId(null);
            }

            getDAO().updateAutoSave(vo);

            // This is the same parent/id swap as in insertAutoSave, applied before the hook so the
            // hook sees the auto save's id.
            vo.setParentId(vo.getId());
            vo.setId(vo.getAutoSaveId());

            updateAutoSaveHook(vo, params);

            vo = (T) getDAO().getById(vo.getAutoSaveId());

            return vo;

        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    /**
     * Delete auto save implementation.
     * 
     * @param crn
     *            the crn
     * @param parentRecordId
     *            the parent record id
     * 
     * @throws JunoException
     *             the juno exception
     */
    @Override
    public void deleteAutoSave(String crn, String parentRecordId) throws JunoException {

        // "0" marks an unsaved record: all auto saves of the CRN are removed. Null and any other
        // value go to parseLong.
        if ((null != parentRecordId) && parentRecordId.equals("0")) {
            getDAO().removeAutoSave(crn);
        } else {
            getDAO().removeAutoSave(crn, JunoUtils.parseLong(parentRecordId));
        }
    }

    /**
     * Gets the record.
     * 
     * @param recordId
     *            the record id
     * @param autoSaveId
     *            the auto save id
     * @param requestType
     *            the request type
     * @param fetchAutoSave
     *            the fetch auto save
     * 
     * @return the t
     * 
     * @throws JunoException
     *             the juno exception
     */
    @Override
    public T getRecord(String recordId, String autoSaveId, String requestType, String fetchAutoSave)
                    throws JunoException {

        try {

            logger.debug(persistentClass + "->getting record with id:" + recordId + ", autosave id:" + autoSaveId
                            + ", fetch auto save:" + fetchAutoSave);

            long recordIdValue = JunoUtils.parseLong(recordId);
            long autoSaveIdValue = JunoUtils.parseLong(autoSaveId);

            // A null requestType is treated as a non-add request.
            if (requestType != null && requestType.equalsIgnoreCase("add")) {

                if ("true".equalsIgnoreCase(fetchAutoSave)) {
                    return getById(recordIdValue, autoSaveIdValue);
                }

                // An add request without fetchAutoSave returns a fresh instance. It does no DAO
                // read and no permission check.
                T vo = this.persistentClass.newInstance();
                return vo;

            }

            if ("true".equalsIgnoreCase(fetchAutoSave)) {
                return getById(recordIdValue, autoSaveIdValue);
            } else {
                // A null fetchAutoSave passes loadAutosave as null, which keeps any auto save
                // record. Any other value that isn't "true" (for example "false" or "") passes
                // false, which deletes the auto save when the user can edit the record.
                return getById(recordIdValue, autoSaveIdValue, fetchAutoSave != null ? false : null);
            }
        } catch (RuntimeException re) {
            throw new JunoException(logger, re);
        } catch (IllegalAccessException iae) {
            throw new JunoException(logger, iae);
        } catch (InstantiationException ie) {
            throw new JunoException(logger, ie);
        }
    }

    /**
     * Removes the.
     * 
     * @param object
     *            the object
     * 
     * @throws JunoException
     *             the juno exception
     */
    @SuppressWarnings("unchecked")
    @Override
    public void remove(Object object) throws JunoException {

        try {

            logger.debug("deleting records with id:" + object);

            String ids = object.toString();
            // An empty string is a no-op. A null object raises a NullPointerException, which is
            // wrapped as JunoException.
            if (ids.length() == 0) {
                return;
            }
            List<String> listStr = JunoUtils.commaSeparatedStringToList(ids);

            getDAO().removeIds(listStr);

        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    /**
     * List by crn.
     * 
     * @param crn
     *            the crn
     * 
     * @return the list t
     * 
     * @throws JunoException
     *             the juno exception
     */
    @Override
    public List<T> listByCRN(String crn, long subjectId, long processId, int start, int limit) throws JunoException {

        try {

            logger.debug(persistentClass + "->fetching list of records for crn:" + crn);

            // The list is read again before returning, even when nothing was inserted, so each
            // call makes two listByCRN queries.
            List<T> list = getDAO().listByCRN(crn, subjectId, processId, start, limit);

            // insert default/static data for group component at first time
            boolean createDefaultEntries = isCreateDefaultEntries();
            // Default entries are created only when the subclass opts in, the page read is empty
            // and the CRN has no history. Deletions write history first, so a CRN emptied by
            // deletion doesn't get defaults again.
            if (createDefaultEntries) {
                if (list != null && list.size() == 0) {
                    Long hstCount = getDAO().getHistoryCountForCRN(crn);
                    if (hstCount.longValue() == 0) {
                        List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
                        try {
                            Long processCycleId = AtlasJunoInterface.getFirstProcessCycle(crn);
                            reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn, processCycleId
                                            .intValue());
                            // The team id comes from the request's CRN and user, not from the crn
                            // parameter.
                            long teamId = AtlasJunoInterface.getTeamId(RequestUtils.getCRN(), RequestUtils
                                            .getUserName());

                            getDAO().insertDefaultEntries(reportSubjectlist, processCycleId, crn, "system", teamId);
                        } catch (Exception e) {
                            // Catching Exception also catches a JunoException raised above and
                            // wraps it again.
                            throw new JunoException(logger, e);
                        }
                    }
                }
            }
            // fetch list by crn again so that any default data is included
            list = getDAO().listByCRN(crn, subjectId, processId, start, limit);

            return list;

        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mirivio.juno.bl.common.IBaseManager#deleteAutoSave(java.lang.String, java.lang.String,
     * java.lang.String)
     */
    @Override
    public void deleteAutoSave(String crn, String parentRecordId, String subCompType) throws JunoException {
        logger.debug("BaseManagerImpl.deleteAutoSave()  for sub comp : " + subCompType);
        // For "0" only the auto saves of the given sub-component type are removed. The other
        // overload removes all of them.
        if ((null != parentRecordId) && parentRecordId.equals("0")) {
            logger.debug("Deleting for sub comp : " + subCompType);
            getDAO().removeAutoSave(crn, subCompType);
        } else {
            getDAO().removeAutoSave(crn, JunoUtils.parseLong(parentRecordId));
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mirivio.juno.bl.common.IBaseManager#listByCRN(java.lang.String, long, long, int, int,
     * java.lang.String)
     */
    @Override
    public List<T> listByCRN(String crn, long subjectId, long processId, int start, int limit, String componentType)
                    throws JunoException {
        try {

            logger.debug(persistentClass + "->fetching list of records for crn:" + crn);
            List<T> list = getDAO().listByCRN(crn, subjectId, processId, start, limit, componentType);

            // insert default/static data for group component at first time
            boolean createDefaultEntries = isCreateDefaultEntries();
            if (createDefaultEntries) {
                if (list != null && list.size() == 0) {
                    Long hstCount = getDAO().getHistoryCountForCRN(crn, componentType);
                    if (hstCount.longValue() == 0) {
                        logger.debug("no data for crn:" + crn);
                        List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
                        try {
                            Long processCycleId = AtlasJunoInterface.getFirstProcessCycle(crn);
                            reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn, processCycleId
                                            .intValue());
                            logger.debug("inserting default entries for crn:" + crn + " subjects:"
                                            + reportSubjectlist);
                            long teamId = AtlasJunoInterface.getTeamId(RequestUtils.getCRN(), RequestUtils
                                            .getUserName());
                            // Unlike the other overload, this one skips the insert when the
                            // subject list is empty.
                            if (reportSubjectlist != null && reportSubjectlist.size() != 0) {
                                getDAO().insertDefaultEntries(reportSubjectlist, processCycleId, crn, "system",
                                                teamId, componentType);
                            }
                        } catch (Exception e) {
                            throw new JunoException(logger, e);
                        }
                    }
                }
            }
            // fetch list by crn again so that any default data is included
            list = getDAO().listByCRN(crn, subjectId, processId, start, limit, componentType);

            return list;

        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    @Override
    public List<T> getHistory(Long recordIdVal, int start, int limit) throws JunoException {
        try {
            logger.debug(persistentClass + "->fetching list of records for Record ID:" + recordIdVal);
            return getDAO().getHistory(recordIdVal, start, limit);
        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    @Override
    public int getHistoryCount(Long recordIdVal) throws JunoException {
        return getDAO().getHistoryCount(recordIdVal);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mirivio.juno.bl.common.IBaseManager#isUpdatedOrExists(java.util.Date, java.lang.Long, java.lang.Long,
     * java.lang.Integer)
     */
    @SuppressWarnings("unchecked")
    @Override
    public String isUpdatedOrExists(Date fetchedRecordUpdatedOn, Long recordId, Long subjectId, Integer processCycleId)
                    throws JunoException {

        try {

            logger.debug("isUpdatedOrExists() updatedOn:" + fetchedRecordUpdatedOn + ",recordId:" + recordId
                            + ",subjectId" + subjectId + ",processCycleId" + processCycleId);

            String result = "nochange";
            boolean error = false;

            // The first failing check decides the result, in this priority: "cycleDone",
            // "noSubjectRE", then "deleted" or "changed", and "nochange" otherwise. A zero cycle,
            // subject or record id skips its check. A null one causes a NullPointerException,
            // which is wrapped as JunoException.
            if (!skipMarkDoneCheck && (processCycleId.intValue() != 0)
                            && !UserPermissionManager.canEditCycle(processCycleId)) {
                logger.debug("isUpdatedOrExists() the component " + RequestUtils.getComponentMasterId()
                                + " has been marked done for the process cycle:" + processCycleId);
                result = "cycleDone";
                error = true;
            }

            if (!error && subjectId.longValue() != 0) {
                // check if the user still has editing permission
                // for the combination of selected component and subject
                int componentMasterId = RequestUtils.getComponentMasterId().intValue();
                int componentLevel = RequestUtils.getComponentLevel();
                boolean hasSubjectRE = UserPermissionManager.hasSubjectREForComponent(subjectId, componentMasterId,
                                componentLevel);
                logger.debug("isUpdatedOrExists() hasSubjectRE:" + hasSubjectRE);
                if (!hasSubjectRE) {
                    result = "noSubjectRE";
                    error = true;
                }
            }

            if (!error) {
                if (recordId.longValue() != 0 && fetchedRecordUpdatedOn != null) {

                    logger.debug(persistentClass + "->checking if record no.:" + recordId + "was changed after:"
                                    + fetchedRecordUpdatedOn);

                    // No row for the id means the record was deleted after it was fetched.
                    T vo = (T) getDAO().getUpdationTimeById(recordId);
                    if (vo == null) {
                        result = "deleted";
                    } else {
                        Date currentRecordUpdatedOn = vo.getUpdateOn();

                        // Only a strictly later stored time counts as "changed". Equal timestamps
                        // give "nochange".
                        if (fetchedRecordUpdatedOn.before(currentRecordUpdatedOn)) {
                            result = "changed";
                        }
                    }
                }
            }

            return result;

        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mirivio.juno.bl.common.IBaseManager#getSubjectsAndProcessCycles(java.lang.String)
     */
    @Override
    public List<ReportSubjectVO> getSubjectsAndProcessCycles(String crn) throws JunoException {

        try {
            logger.debug("Fetching subjects and process cycles for crn:" + crn);
            return getDAO().fetchSubjectsAndProcessCycles(crn);
        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mirivio.juno.bl.common.IBaseManager#getSubjectsAndProcessCycles(java.lang.String,
     * java.lang.String)
     */
    @Override
    public List<ReportSubjectVO> getSubjectsAndProcessCycles(String crn, String compType) throws JunoException {

        try {
            logger.debug("Fetching subjects and process cycles for crn:" + crn + ", compType:" + compType);
            return getDAO().fetchSubjectsAndProcessCycles(crn, compType);
        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ProcessCycleVO> getProcessCycleList(String crn, Long recordId, Long subjectId) throws JunoException {

        try {
            logger.debug("Fetching process cycles for crn:" + crn + ", record:" + recordId);
            logger.debug("Fetching process cycles for crn:" + crn + ", record:" + recordId);
            return getDAO().getProcessCycleList(crn, recordId, subjectId);
        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

    /**
     * Returns the DAO used by this manager.
     * 
     * @return the DAO
     */
    @SuppressWarnings("unchecked")
    public abstract IBaseDAO<T> getDAO();

    /**
     * Hook called after the main record has been inserted.
     */
    public abstract void insertHook(T vo, Object... params) throws JunoException;

    /**
     * Hook called after an auto save record has been inserted.
     */
    public abstract void insertAutoSaveHook(T vo, Object... params) throws JunoException;

    /**
     * Hook called after the main record has been updated.
     */
    public abstract void updateHook(T vo, Object... params) throws JunoException;

    /**
     * Hook called after an auto save record has been updated.
     */
    public abstract void updateAutoSaveHook(T vo, Object... params) throws JunoException;

    /**
     * This method indicates whether default entries should be created if none exists for the specified
     * component-subject combination.
     * 
     * @return <code>true</code> if default entries should be created, <code>false</code> otherwise
     */
    public abstract boolean isCreateDefaultEntries();

    /**
     * This method returns the article text of a record.
     * 
     * @param recordId
     *            the record id
     * 
     * @return String the articte text for the given record
     * 
     * @throws JunoException
     *             the juno exception
     */
    @Override
    public String getArticleText(long recordId) throws JunoException {

        String articleText = "";

        try {
            articleText = getDAO().getArticleText(recordId);

        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
        return articleText;
    }

	@Override
	public String getArticleText(long recordId, String type) throws JunoException {
	    String articleText = "";
	    
	    try {
	    	articleText = getDAO().getArticleText(recordId,type);
	    } catch (RuntimeException e) {
	        throw new JunoException(logger, e);
	    }
        return articleText;
	}
    /**
     * {@inheritDoc}
     */
    @Override
    public int getSearchCount(Object... params) throws JunoException {

        return getDAO().getSearchCount(params);
    }

    /**
     * This method 'Exclude's selected record from final report.
     * 
     * @param recordId
     *            the comma separated record ids
     * @param userName
     *            the user name
     * 
     * @throws JunoException
     *             the juno exception
     */
    @Override
    public void excludeFromReport(String recordId, String userName) throws JunoException {

        logger.debug("going to insert data..HERE..::" + recordId + "<<...............");
        // The String overloads do no cycle permission filtering, call no hooks and don't update
        // component status. A blank list is a no-op, and a null one raises NullPointerException.
        // The DAO's error code is only logged.
        if (recordId.trim().length() == 0)
            return;
        String errorCode = "";
        CommonVO commonVO = new CommonVO();
        logger.info("includeExcludeReport() calling BaseDAO..HERE..::" + recordId);
        commonVO.setIdList(recordId);
        commonVO.setIncludeExcludeIdentifire("N");
        commonVO.setUserCode(userName);
        errorCode = getDAO().includeExcludeReport(commonVO);
        logger.info("BaseManager.Include Exclude Report" + errorCode);

    }

    /**
     * This method 'Include's selected record in final report.
     * 
     * @param recordIdList
     *            the comma separated record ids
     * @param userName
     *            the user name
     * 
     * @throws JunoException
     *             the juno exception
     */
    @Override
    public void includeInReport(String recordIdList, String userName) throws JunoException {

        if (recordIdList.trim().length() == 0)
            return;
        logger.debug("going to insert data..HERE..::" + recordIdList + "<");
        String errorCode = "";
        CommonVO commonVO = new CommonVO();
        commonVO.setIdList(recordIdList);
        commonVO.setIncludeExcludeIdentifire("Y");
        commonVO.setUserCode(userName);
        errorCode = getDAO().includeExcludeReport(commonVO);
        logger.info("BaseManager.Include Exclude Report" + errorCode);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mirivio.juno.bl.common.IBaseManager#excludeFromReport(java.lang.String[],
     * java.lang.String[], java.lang.String)
     */
    @Override
    public CrudOperationResult excludeFromReport(String[] recordIdList, String[] processCycleList, String userName)
                    throws JunoException {
        CrudOperationResult result = includeExcludeReport(recordIdList, processCycleList, userName, "N");
        // The hook runs once, with the comma-joined ids, and only when some record was actually
        // changed.
        if (result.getIdsModified().length() > 0) {
            excludeFromReportHook(result.getIdsModified(), userName);
        }
        return result;
    }

    /**
     * Hook method for any operations that needs to be done when records are excluded from the report. It is called
     * once with the ids of all excluded records. The default implementation does nothing. Subclasses should override
     * this method if required.
     * 
     * @param recordIds
     *            the comma separated ids of the excluded records
     * @param userName
     *            the user name
     * 
     * @throws JunoException
     *             the juno exception
     */
    protected void excludeFromReportHook(String recordIds, String userName) throws JunoException {
        // the default implementation does nothing
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mirivio.juno.bl.common.IBaseManager#includeInReport(java.lang.String[],
     * java.lang.String[], java.lang.String)
     */
    @Override
    public CrudOperationResult includeInReport(String[] recordIdList, String[] processCycleList, String userName)
                    throws JunoException {
        CrudOperationResult result = includeExcludeReport(recordIdList, processCycleList, userName, "Y");
        // The hook runs once, with the comma-joined ids, and only when some record was actually
        // changed.
        if (result.getIdsModified().length() > 0) {
            includeInReportHook(result.getIdsModified(), userName);
        }
        return result;
    }

    /**
     * Hook method for any operations that needs to be done when records are included in the report. It is called once
     * with the ids of all included records. The default implementation does nothing. Subclasses should override this
     * method if required.
     * 
     * @param recordIds
     *            the comma separated ids of the included records
     * @param userName
     *            the user name
     * 
     * @throws JunoException
     *             the juno exception
     */
    protected void includeInReportHook(String recordIds, String userName) throws JunoException {
        // the default implementation does nothing
    }

    /**
     * Includes the given records in or excludes them from the report, skipping records whose process cycle the user
     * can't edit.
     *
     * @param recordIdList
     *            the record ids
     * @param processCycleList
     *            the process cycle of each record
     * @param userName
     *            the user name
     * @param includeExcludeIdentifier
     *            "Y" to include, "N" to exclude
     * @return the result of the operation
     * @throws JunoException 
     */
    private CrudOperationResult includeExcludeReport(String[] recordIdList, String[] processCycleList, String userName,
                    String includeExcludeIdentifier) throws JunoException {
        
        CrudOperationResult result = new CrudOperationResult();
        
        // On empty input, neither the read-only cycle set nor idsModified is assigned here.
        if(recordIdList == null || recordIdList.length == 0) {
            
            result.setSuccessCount(0);
            return result;
        }

        result.setReadOnlyProcessCycles(new HashSet<String>());
        logger.debug("includeInReport, record ids:" + JunoUtils.getCommaSeparatedValue(recordIdList) + "<");
        logger.debug("includeInReport, record process cycles" + JunoUtils.getCommaSeparatedValue(processCycleList)
                        + "<");

        int successCount = 0;
        StringBuffer idListToInclude = new StringBuffer();
        List<ProcessCycleVO> taskProcessCycles = UserPermissionManager.listAllValidPC();
        logger.debug("task process cycles:" + taskProcessCycles);

        int processCycleId = 0;
        ProcessCycleVO pc = null;
        for (int i = 0; i < recordIdList.length; i++) {

            // processCycleList only limits how many ids are handled; its values are never read.
            // Example: 3 ids with 2 cycles leaves the third id skipped silently. The cycle is
            // always read from the stored record.
            if (processCycleList.length >= i + 1) {

                // This reads the record once per id. Ids with no stored record are skipped and
                // counted nowhere.
                Long recordProcessCycleId = getRecordProcessCycleId(recordIdList[i]);
                if (recordProcessCycleId == null) {
                    logger.debug("includeInReport, record not found:" + recordIdList[i]);
                    continue;
                }
                processCycleId = recordProcessCycleId.intValue();

                // contains uses equals, so this check works only if ProcessCycleVO equality
                // matches on the cycle id. The probe's description is irrelevant to it.
                if (!taskProcessCycles.contains(new ProcessCycleVO(Long.valueOf(processCycleId), ""))) {
                    logger.debug("includeInReport, pc readonly:" + processCycleId);
                    // the record cannot be included in the report as the editor doesn't have
                    // permission to edit the record in the selected process cycle
                    pc = ProcessCycleVO.getInstanceById((long) processCycleId);
                    // Records in read-only cycles are not counted. Their cycle descriptions go
                    // into a set, so each cycle is listed once.
                    result.getReadOnlyProcessCycles().add(pc.getDescription());
                } else {
                    logger.debug("includeInReport, record id:" + recordIdList[i]);
                    successCount++;
                    if (idListToInclude.length() > 0) {
                        idListToInclude.append(",");
                    }
                    idListToInclude.append(recordIdList[i]);
                }
            }
        }

        result.setSuccessCount(successCount);
        result.setIdsModified(idListToInclude.toString());

        // The DAO update and the status change run only when at least one record qualifies.
        if (successCount > 0) {
            String errorCode = "";
            CommonVO commonVO = new CommonVO();
            commonVO.setIdList(idListToInclude.toString());
            commonVO.setIncludeExcludeIdentifire(includeExcludeIdentifier);
            commonVO.setUserCode(userName);
            errorCode = getDAO().includeExcludeReport(commonVO);
            logger.info("BaseManager.Include Exclude Report" + errorCode);

            if (RequestUtils.getComponentStatus().equals("N")) {
                // update component status to active
                getDAO().updateComponentStatus(RequestUtils.getComponentId());
            }
        }

        return result;
    }

    /**
     * Returns the process cycle the stored record belongs to.
     *
     * @param recordId
     *            the record id
     * @return the process cycle id, or <code>null</code> if the record doesn't exist
     * @throws JunoException
     */
    private Long getRecordProcessCycleId(String recordId) throws JunoException {
        // A missing record yields null here, which callers treat as "skip this id".
        CommonVO record = (CommonVO) getDAO().getById(JunoUtils.parseLong(recordId));
        return (record == null) ? null : record.getProcessCycleId();
    }

    /* (non-Javadoc)
     * @see com.mirivio.juno.bl.common.IBaseManager#getLinkDocArticleText(long)
     */
    @Override
    public String getLinkDocArticleText(long recordId) throws JunoException {
        
        String articleText = "";
        
        try {
            articleText = getDAO().getLinkDocArticleText(recordId);
        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
        return articleText;
    }

    /**
     * This method locks the arrangement.
     * 
     * @param componentId
     *            the component id
     * 
     * @return string the message
     * 
     * @throws JunoException
     *             the juno exception
     */
    @Override
    public String lockArrangement(long componentId) throws JunoException {

        String msg = getDAO().lockArrangement(componentId);
        // The navigation filter is prepared after the DAO change, so it runs against the new lock
        // state.
        JUNOLeftNavigationFilter.prepareCurrentComponentForAllPCs();
        return msg;
    }

    /**
     * This method unlocks the arrangement.
     * 
     * @param componentId
     *            the component id
     * 
     * @return string the message
     * 
     * @throws JunoException
     *             the juno exception
     */
    @Override
    public String unlockArrangement(long componentId) throws JunoException {

        String msg = getDAO().unlockArrangement(componentId);
        // The navigation filter is prepared after the DAO change, so it runs against the new lock
        // state.
        JUNOLeftNavigationFilter.prepareCurrentComponentForAllPCs();
        return msg;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.mirivio.juno.bl.common.IBaseManager#deleteAndInsertHistory(java.lang.String,
     * java.lang.String)
     */
    @Override
    public void deleteAndInsertHistory(String recordIdList, String userName) throws JunoException {
        
        logger.debug("deleting records with id:" + recordIdList);
        
        if (recordIdList.length() == 0) {
            return;
        }
        List<String> listStr = JunoUtils.commaSeparatedStringToList(recordIdList);
        // History is written before removal, while the rows still exist to be copied. This
        // overload does no permission check and no status update.
        getDAO().insertHistoryBeforeDeletion(listStr, userName);
        this.remove(recordIdList);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mirivio.juno.bl.common.IBaseManager#deleteAndInsertHistory(java.lang.String[],
     * java.lang.String[], java.lang.String)
     */
    @Override
    public CrudOperationResult deleteAndInsertHistory(String[] recordIdList, String[] processCycleList, String userName)
                    throws JunoException {
        
        CrudOperationResult result = new CrudOperationResult();
        
        if(recordIdList == null || recordIdList.length == 0) {
            
            result.setSuccessCount(0);
            return result;
        }
        
        result.setReadOnlyProcessCycles(new HashSet<String>());
        logger.debug("deleteAndInsertHistory, record ids:" + JunoUtils.getCommaSeparatedValue(recordIdList) + "<");
        logger.debug("deleteAndInsertHistory, record process cycles"
                        + JunoUtils.getCommaSeparatedValue(processCycleList) + "<");

        int successCount = 0;
        StringBuffer idListToDelete = new StringBuffer();
        List<ProcessCycleVO> taskProcessCycles = UserPermissionManager.listAllValidPC();
        logger.debug("task process cycles:" + taskProcessCycles);

        int processCycleId = 0;
        ProcessCycleVO pc = null;
        for (int i = 0; i < recordIdList.length; i++) {

            if (processCycleList.length >= i + 1) {

                Long recordProcessCycleId = getRecordProcessCycleId(recordIdList[i]);
                if (recordProcessCycleId == null) {
                    logger.debug("deleteAndInsertHistory, record not found:" + recordIdList[i]);
                    continue;
                }
                processCycleId = recordProcessCycleId.intValue();

                if (!taskProcessCycles.contains(new ProcessCycleVO(Long.valueOf(processCycleId), ""))) {
                    logger.debug("deleteAndInsertHistory, pc readonly:" + processCycleId);
                    // the record cannot be deleted as the editor doesn't have
                    // permission to edit the record in the selected process cycle
                    pc = ProcessCycleVO.getInstanceById((long) processCycleId);
                    result.getReadOnlyProcessCycles().add(pc.getDescription());
                } else {
                    logger.debug("deleteAndInsertHistory, record id:" + recordIdList[i]);
                    successCount++;
                    if (idListToDelete.length() > 0) {
                        idListToDelete.append(",");
                    }
                    idListToDelete.append(recordIdList[i]);
                }
            }
        }

        result.setSuccessCount(successCount);
        result.setIdsModified(idListToDelete.toString());

        if (successCount > 0) {

            // Here too, history is written before the rows are removed.
            List<String> listStr = JunoUtils.commaSeparatedStringToList(idListToDelete.toString());
            getDAO().insertHistoryBeforeDeletion(listStr, userName);
            this.remove(idListToDelete.toString());
            if (RequestUtils.getComponentStatus().equals("N")) {
                // update component status to active
                getDAO().updateComponentStatus(RequestUtils.getComponentId());
            }
        }

        return result;
    }

    @Override
    public List<T> getDefaultStaticData(CommonVO vo) throws JunoException {
        return getDAO().getDefaultStaticData(vo);
    }

    @Override
    public void insertDefaultEntries(CommonVO vo) throws JunoException {
        getDAO().insertDefaultEntries(vo);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void insertLocalLanguageNames(Object... params) throws JunoException {
        try {

            // params is positional: [0] is the VO carrying CRN and component id, [1..3] are
            // parallel arrays of names, subject ids and process cycle ids. The later arrays must
            // be at least as long as the first.
            LocalLanguageNameVO vo = (LocalLanguageNameVO) params[0];
            String[] localLanguage = (String[]) params[1];
            String[] subjectId = (String[]) params[2];
            String[] processCycleId = (String[]) params[3];
            List<LocalLanguageNameVO> listVO = new ArrayList<LocalLanguageNameVO>();

            for (int i = 0; i < localLanguage.length; i++) {
                // Blank names are skipped, but i still advances, so the three arrays stay aligned
                // by index.
                if ((null != localLanguage[i]) && (!localLanguage[i].trim().equals(""))) {

                    LocalLanguageNameVO localLanguageNameVO = new LocalLanguageNameVO();
                    localLanguageNameVO.setCrn(vo.getCrn());
                    localLanguageNameVO.setComponentId(vo.getComponentId());

                    localLanguageNameVO.setLocalLanguageName(localLanguage[i]);
                    localLanguageNameVO.setSubjectId(subjectId[i]);
                    // A non-numeric cycle id throws NumberFormatException, which is wrapped as
                    // JunoException.
                    localLanguageNameVO.setProcessCycleId(Long.parseLong(processCycleId[i]));
                    listVO.add(localLanguageNameVO);
                }
            }

            // The DAO is called even when every name was blank and the list is empty.
            getDAO().insertLocalLanguageNames(listVO);
        } catch (RuntimeException re) {
            throw new JunoException(logger, re);
        }
    }

    @Override
    public List<LocalLanguageNameVO> getLocalLanguageName(String crn, Long ComponentId) throws JunoException {

        return getDAO().getLocalLanguageName(crn, ComponentId);

    }

    @Override
    @SuppressWarnings("unchecked")
    public void deletetLocalLanguageName(Object... params) throws JunoException {
        LocalLanguageNameVO vo = (LocalLanguageNameVO) params[0];

        // This replaces rather than merges: all names of the CRN at the current component level
        // are deleted, then re-added from params.
        getDAO().deletetLocalLanguageName(vo.getCrn(), RequestUtils.getComponentLevel());
        insertLocalLanguageNames(params);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getRecordByCrn(String crn, int processCycleId) throws JunoException {
        T commonVO = (T) getDAO().getRecordByCrn(crn, processCycleId);
        return commonVO;
    }

    @Override
    public String saveSupporingDocument(String showFlag, long componentId) throws JunoException {
        return getDAO().saveSupporingDocument(showFlag, componentId);
    }
    
}
