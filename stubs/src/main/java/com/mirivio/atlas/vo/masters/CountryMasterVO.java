// Stand-in for the Atlas case-management host's country master record.
package com.mirivio.atlas.vo.masters;

import java.io.Serializable;

public class CountryMasterVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int countryMasterId;
    private String country;

    public int getCountryMasterId() {
        return countryMasterId;
    }

    public void setCountryMasterId(int countryMasterId) {
        this.countryMasterId = countryMasterId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
