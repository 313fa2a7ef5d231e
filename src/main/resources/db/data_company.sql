-- Company components: the default label/value tables of the sub-forms, and the component master entries.

MERGE INTO COMPANY_DEFAULT_TABLE T USING (VALUES
    ('companyRegistryBGDetailsForm', 1, 'Registered Name'),
    ('companyRegistryBGDetailsForm', 2, 'Registration Number'),
    ('companyRegistryBGDetailsForm', 3, 'Date of Incorporation'),
    ('companyRegistryBGDetailsForm', 4, 'Registered Address'),
    ('companyRegistryBGDetailsForm', 5, 'Legal Form'),
    ('companyRegistryBGDetailsForm', 6, 'Registered Capital'),
    ('assoIndividualBGDetailsForm', 1, 'Legal Representative'),
    ('assoIndividualBGDetailsForm', 2, 'Directors'),
    ('assoIndividualBGDetailsForm', 3, 'Supervisors'),
    ('assoIndividualBGDetailsForm', 4, 'Senior Management'),
    ('otherAssoIndividualBGDetailsForm', 1, 'Related Companies'),
    ('otherAssoIndividualBGDetailsForm', 2, 'Other Associated Individuals'),
    ('otherCompanyBGInfoForm', 1, 'Telephone'),
    ('otherCompanyBGInfoForm', 2, 'Website'),
    ('otherCompanyBGInfoFormLong', 1, 'Telephone'),
    ('otherCompanyBGInfoFormLong', 2, 'Website'),
    ('otherCompanyBGInfoFormLong', 3, 'Operating Address'),
    ('otherCompanyBGInfoFormLong', 4, 'Business Scope'),
    ('otherCompanyBGInfoFormLong', 5, 'Number of Employees'),
    ('companyRegistryBGIS3DetailsForm', 1, 'Registered Name'),
    ('companyRegistryBGIS3DetailsForm', 2, 'Registration Number'),
    ('companyRegistryBGIS3DetailsForm', 3, 'Date of Incorporation'),
    ('companyRegistryBGIS3DetailsForm', 4, 'Registered Address'),
    ('companyRegistryBGIS3DetailsForm', 5, 'Legal Form'),
    ('companyRegistryBGIS3DetailsForm', 6, 'Registered Capital'),
    ('otherCompanyBGInfoIS3Form', 1, 'Telephone'),
    ('otherCompanyBGInfoIS3Form', 2, 'Website'),
    ('otherCompanyBGInfoIS3FormLong', 1, 'Telephone'),
    ('otherCompanyBGInfoIS3FormLong', 2, 'Website'),
    ('otherCompanyBGInfoIS3FormLong', 3, 'Operating Address'),
    ('otherCompanyBGInfoIS3FormLong', 4, 'Business Scope'),
    ('otherCompanyBGInfoIS3FormLong', 5, 'Number of Employees'),
    ('companyRegistryDetailsFCPAForm', 1, 'Registered Name'),
    ('companyRegistryDetailsFCPAForm', 2, 'Registration Number'),
    ('companyRegistryDetailsFCPAForm', 3, 'Date of Incorporation'),
    ('companyRegistryDetailsFCPAForm', 4, 'Registered Address'),
    ('companyRegistryDetailsFCPAForm', 5, 'Legal Form'),
    ('companyRegistryDetailsFCPAForm', 6, 'Registered Capital'),
    ('assoIndividualDetailsFCPAForm', 1, 'Legal Representative'),
    ('assoIndividualDetailsFCPAForm', 2, 'Directors'),
    ('assoIndividualDetailsFCPAForm', 3, 'Supervisors'),
    ('assoIndividualDetailsFCPAForm', 4, 'Senior Management'),
    ('otherAssoIndividualDetailsFCPAForm', 1, 'Related Companies'),
    ('otherAssoIndividualDetailsFCPAForm', 2, 'Other Associated Individuals'),
    ('otherCompanyInfoFCPAForm', 1, 'Telephone'),
    ('otherCompanyInfoFCPAForm', 2, 'Website'),
    ('otherCompanyInfoFCPAFormLong', 1, 'Telephone'),
    ('otherCompanyInfoFCPAFormLong', 2, 'Website'),
    ('otherCompanyInfoFCPAFormLong', 3, 'Operating Address'),
    ('otherCompanyInfoFCPAFormLong', 4, 'Business Scope'),
    ('otherCompanyInfoFCPAFormLong', 5, 'Number of Employees')
) S(COMP_TYPE, ROW_NO, FIELD_NAME) ON (T.COMP_TYPE = S.COMP_TYPE AND T.ROW_NO = S.ROW_NO)
WHEN NOT MATCHED THEN INSERT (COMP_TYPE, ROW_NO, FIELD_NAME) VALUES (S.COMP_TYPE, S.ROW_NO, S.FIELD_NAME);

-- The table the "delete component" action clears (by CRN, PROCESS_CYCLE_ID, SUBJECT_ID); the stand-alone
-- shareholders component lists the SHAREHOLDERS rows of its own type
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'COMPANY_BACKGROUND' WHERE ID = 11;
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'SHAREHOLDERS', COMPONENT_TYPE = 'shareholdersForm' WHERE ID = 12;
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'COMPANY_BACKGROUND_IS3' WHERE ID = 26;
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'COMPANY_CORP_ANALYSIS' WHERE ID = 43;
