/*
 * Defines the JPA entity for table tmcgroups, keyed by groupcode, together with the names Jackson
 * uses for its properties in JSON.
 */
package su.obvaza.meldevex.dao.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity(name = "tmcgroups")
@Table(name = "tmcgroups")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TmcGroup {
	@Id
	@Column(name = "groupcode")
	private String groupcode;
	@Column(name = "parentgroupcode")
	private String parentGroupCode;
	@Column(name = "groupname")
	private String groupName;

	/**
	 * Jackson applies a rename on one accessor to the whole property, so groupcode,
	 * parentGroupCode and groupName are read and written as code, parentCode and name.
	 */
	@JsonProperty("code")
	public String getGroupcode() {
		return groupcode;
	}

	@JsonProperty("parentCode")
	public void setParentGroupCode(String parentGroupCode) {
		this.parentGroupCode = parentGroupCode;
	}

	@JsonProperty("name")
	public String getGroupName() {
		return groupName;
	}

	/**
	 * Replaces the Lombok toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TmcGroup [groupcode=");
		builder.append(groupcode);
		builder.append(", groupName=");
		builder.append(groupName);
		builder.append(", parentGroupCode=");
		builder.append(parentGroupCode);
		builder.append("]");
		return builder.toString();
	}
	
}
