/*
 * Money that also carries the unit of measure the price is per; amount and currency go through
 * Money unchanged.
 */
package dtv.util;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * A price per unit of measure.
 */
public class UnitPrice extends Money {
  private static final long serialVersionUID = 1L;

  private final String unitOfMeasureCode_;

  public UnitPrice(BigDecimal argAmount, Currency argCurrency, String argUnitOfMeasureCode) {
    super(argAmount, argCurrency);
    unitOfMeasureCode_ = argUnitOfMeasureCode;
  }

  public String getUnitOfMeasureCode() {
    return unitOfMeasureCode_;
  }
}
