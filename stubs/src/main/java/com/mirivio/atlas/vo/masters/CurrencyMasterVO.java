// Stand-in for the Atlas case-management host's currency master record.
package com.mirivio.atlas.vo.masters;

import java.io.Serializable;

public class CurrencyMasterVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String currencyCode;
    private String currency;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
