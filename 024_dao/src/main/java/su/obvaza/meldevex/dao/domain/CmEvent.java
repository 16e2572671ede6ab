/*
 * JPA entity for rows of the cmevent table, holding an event's name, description and macro code;
 * Lombok supplies accessors, equals, hashCode, toString, a builder and both constructors.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data

@AllArgsConstructor
@Builder

@NoArgsConstructor
@Entity(name = "cmevent")
@Table(name = "cmevent")
public class CmEvent {

	/**
	 * The name string itself is the primary key, so lookups and persists work by event name.
	 */
	@Id
    @Column(name = "eventname")
	private String eventName;
	
	@Column(name = "eventdescription")
	private String eventDescription;
	
	@Column(name = "macrocode")
	private Integer macroCode;	
}
