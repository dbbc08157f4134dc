package dtv.util;

import java.math.BigDecimal;

/**
 * A quantity in a unit of measure; its scale is the number of fraction digits it shows.
 */
public class Quantity extends BigDecimal {
  private static final long serialVersionUID = 1L;

  private final String unitOfMeasureCode_;

  public Quantity(BigDecimal argValue, String argUnitOfMeasureCode) {
    super(argValue.unscaledValue(), argValue.scale());
    unitOfMeasureCode_ = argUnitOfMeasureCode;
  }

  public int getQtyScale() {
    return scale();
  }

  public String getUnitOfMeasureCode() {
    return unitOfMeasureCode_;
  }
}
