/*
 * Mutable holder for one discount effect: a position number, an absolute discount value, an order,
 * a full identifier and a check-impact flag, exposed through plain getters and setters.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

public class DiscountImpact {
	
	private Integer positionNumber;
	
	private BigDecimal absoluteDiscountValue;
	
	private Integer order;
	
	private String fullId;
	
	/**
	 * Being a primitive boolean, it starts false; the accessors isCheckImpact and setCheckImpact
	 * expose it as the bean property checkImpact.
	 */
	private boolean isCheckImpact;
		
	public boolean isCheckImpact() {
		return isCheckImpact;
	}

	public void setCheckImpact(boolean isCheckImpact) {
		this.isCheckImpact = isCheckImpact;
	}

	public Integer getPositionNumber() {
		return positionNumber;
	}

	public void setPositionNumber(Integer positionNumber) {
		this.positionNumber = positionNumber;
	}

	public BigDecimal getAbsoluteDiscountValue() {
		return absoluteDiscountValue;
	}

	public void setAbsoluteDiscountValue(BigDecimal absoluteDiscountValue) {
		this.absoluteDiscountValue = absoluteDiscountValue;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public String getFullId() {
		return fullId;
	}

	public void setFullId(String fullId) {
		this.fullId = fullId;
	}

	/**
	 * Leaves out the check-impact flag; with no equals or hashCode defined, two instances with
	 * equal fields still compare unequal.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DiscountImpact [position=");
		builder.append(positionNumber);
		builder.append(", order=");
		builder.append(order);
		builder.append(", value=");
		builder.append(absoluteDiscountValue);
		builder.append(", fullId=");
		builder.append(fullId);
		builder.append("]");
		return builder.toString();
	}

}
