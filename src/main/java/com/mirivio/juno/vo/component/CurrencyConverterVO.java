/*
 * Holds a currency code id, code value and amount, all as strings defaulting to "", on top of the
 * CommonVO fields.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

public class CurrencyConverterVO extends CommonVO {
  private String currencyCodeId ="";
  private String currencyCodeValue ="";
  /**
   * currencyValue is text, so any arithmetic on it needs parsing first.
   */
  private String currencyValue ="";
  
  public String getCurrencyCodeId() {
    return currencyCodeId;
  }
  public void setCurrencyCodeId(String currencyCodeId) {
    this.currencyCodeId = currencyCodeId;
  }
  public String getCurrencyCodeValue() {
    return currencyCodeValue;
  }
  public void setCurrencyCodeValue(String currencyCodeValue) {
    this.currencyCodeValue = currencyCodeValue;
  }
  public String getCurrencyValue() {
    return currencyValue;
  }
  public void setCurrencyValue(String currencyValue) {
    this.currencyValue = currencyValue;
  }

}
