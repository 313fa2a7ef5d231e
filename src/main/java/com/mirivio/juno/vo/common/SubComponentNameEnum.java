/*
 * Maps each sub-component constant to the display label returned by getSubComponentName; the label
 * is fixed when the constant is built and never changes.
 */
package com.mirivio.juno.vo.common;

public enum SubComponentNameEnum {
	companyRegistryBGDetailsForm("Company Registry Details"), 
	otherAssoIndividualBGDetailsForm("Other Associated Individuals/Entity"), 
	shareholdersBGForm("Shareholders"), 
	assoIndividualBGDetailsForm("Associated Individuals/Entity"), 
	otherCompanyBGInfoForm("Other Company Information"), 
	individualDetails("Individual Details"), 
	assoIndividualDetails("Associated Individuals/Entity"), 
	companyRegistryDetailsFCPAForm("Company Registry Details"), 
	otherAssoIndividualDetailsFCPAForm("Other Associated Individuals/Entity"), 
	shareholdersFCPAForm("Shareholders"), 
	assoIndividualDetailsFCPAForm("Associated Individuals/Entity"), 
	otherCompanyInfoFCPAForm("Other Company Information"), 
	remarksFCPAForm("Remarks"), 
	otherAssoIndividualDetails("Other Associated Individuals/Entity"), 
	companyRegistryBGIS3DetailsForm("Company Registry Details"),
	otherCompanyBGInfoIS3Form("Other Company Information");
    /**
     * Labels repeat across constants: companyRegistryBGDetailsForm, companyRegistryDetailsFCPAForm
     * and companyRegistryBGIS3DetailsForm all return "Company Registry Details", so a label cannot
     * be mapped back to a single constant.
     */
    private String subComponentName;

    public String getSubComponentName() {
        return subComponentName;
    }

    SubComponentNameEnum(String subComponentName) {
        this.subComponentName = subComponentName;
    }
}
