-- Report generation: the generate-and-upload requests the report-generator server keeps in Juno's database
-- (written by the server, read by Juno's ReportGenerator.isReportGenerationInProgress). STATUS P in progress,
-- D done (handed to the case-management host), F failed.
CREATE TABLE IF NOT EXISTS RG_REQUEST (
    ID BIGINT PRIMARY KEY,
    CRN VARCHAR(50) NOT NULL,
    PROCESS_CYCLE_ID BIGINT NOT NULL,
    FILE_NAME VARCHAR(300),
    STATUS VARCHAR(1) NOT NULL,
    REQUESTED_ON TIMESTAMP
);

-- Stored procedure of the TouchPoints sqlmap (H2 alias): auto-saved rows of a completed process cycle
CREATE ALIAS IF NOT EXISTS JUNO_DELETE_AUTO_SAVE_DATA FOR 'com.mirivio.juno.dao.integration.AtlasJunoInterfaceProcedures.deleteAutoSaveData';
