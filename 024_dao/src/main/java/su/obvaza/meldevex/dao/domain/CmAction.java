/*
 * Maps each row of the cmaction table to a JPA entity whose integer key the database generates.
 * Lombok supplies getters, setters, equals, hashCode and toString over all fields, plus a builder
 * and no-arg and all-args constructors.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity(name = "cmaction")
@Table(name = "cmaction")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CmAction {
	
	/**
	 * With IDENTITY the database assigns cmActionCode on insert, so leave it null when building a
	 * new row; it is filled in once the insert runs.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="cmactioncode")
	private Integer cmActionCode;

	@Column(name="cmactionname")
	private String cmActionName;

	@Column(name="commandcode")
	private Integer commandCode;

	@Column(name="logmode")
	private Integer logMode;

	@Column(name="notshowinservicemenu")
	private Integer notShowInServiceMenu;

}
