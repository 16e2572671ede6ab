/*
 * Extends InventPosition with a storno goods item id and a storno time, kept both as a Date and as
 * a formatted string. Jackson writes the string under the name timeStorno and ignores the Date.
 * equals and hashCode first defer to the parent class and canEqual, then add the three fields
 * declared here.
 */
package su.obvaza.artixinterchange.load.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.Locale;

import org.springframework.format.datetime.DateFormatter;

public class StornoPosition extends InventPosition {

	private Long stornogoodsitemid;

	// Formatted copy of timeStorno, serialized by Jackson in its place
	@JsonProperty(value = "timeStorno")
	private String timeStornoString;

	/**
	 * Jackson skips this field. setTimeStorno copies a non-null value into timeStornoString in the
	 * microsecond pattern, and a null value leaves the old string in place.
	 */
	@JsonIgnore
	private Date timeStorno;

	public void setTimeStorno(Date timeStorno) {
		if (timeStorno != null) {
			this.timeStornoString = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(timeStorno, Locale.getDefault());
		}
		this.timeStorno = timeStorno;
	}

	public Long getStornogoodsitemid() {
		return stornogoodsitemid;
	}

	public String getTimeStornoString() {
		return timeStornoString;
	}

	public Date getTimeStorno() {
		return timeStorno;
	}

	public void setStornogoodsitemid(Long stornogoodsitemid) {
		this.stornogoodsitemid = stornogoodsitemid;
	}

	/**
	 * Sets only the string, so it can disagree with timeStorno. equals compares both, so two
	 * positions with the same Date can still differ here.
	 */
	public void setTimeStornoString(String timeStornoString) {
		this.timeStornoString = timeStornoString;
	}

	/**
	 * Prints only the fields declared in this class. Nothing inherited from InventPosition
	 * appears.
	 */
	@Override
	public String toString() {
		return "StornoPosition(stornogoodsitemid=" + this.getStornogoodsitemid() + ", timeStornoString=" + this.getTimeStornoString() + ", timeStorno=" + this.getTimeStorno() + ")";
	}

	@Override
  public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof StornoPosition)) return false;
		final StornoPosition other = (StornoPosition) o;
		// Rejects the match if the other object is a subclass that narrows canEqual. Then
		// super.equals compares the inherited state before the fields declared here are checked.
		if (!other.canEqual((Object) this)) return false;
		if (!super.equals(o)) return false;
		final Object this$stornogoodsitemid = this.getStornogoodsitemid();
		final Object other$stornogoodsitemid = other.getStornogoodsitemid();
		if (this$stornogoodsitemid == null ? other$stornogoodsitemid != null : !this$stornogoodsitemid.equals(other$stornogoodsitemid)) return false;
		final Object this$timeStornoString = this.getTimeStornoString();
		final Object other$timeStornoString = other.getTimeStornoString();
		if (this$timeStornoString == null ? other$timeStornoString != null : !this$timeStornoString.equals(other$timeStornoString)) return false;
		final Object this$timeStorno = this.getTimeStorno();
		final Object other$timeStorno = other.getTimeStorno();
		if (this$timeStorno == null ? other$timeStorno != null : !this$timeStorno.equals(other$timeStorno)) return false;
		return true;
	}

	@Override
  protected boolean canEqual(Object other) {
		return other instanceof StornoPosition;
	}

	@Override
  public int hashCode() {
		final int PRIME = 59;
		// Starts from the parent's hash so that the inherited state feeds the result, matching the
		// super.equals call in equals.
		int result = super.hashCode();
		final Object $stornogoodsitemid = this.getStornogoodsitemid();
		result = result * PRIME + ($stornogoodsitemid == null ? 43 : $stornogoodsitemid.hashCode());
		final Object $timeStornoString = this.getTimeStornoString();
		result = result * PRIME + ($timeStornoString == null ? 43 : $timeStornoString.hashCode());
		final Object $timeStorno = this.getTimeStorno();
		result = result * PRIME + ($timeStorno == null ? 43 : $timeStorno.hashCode());
		return result;
	}
}
