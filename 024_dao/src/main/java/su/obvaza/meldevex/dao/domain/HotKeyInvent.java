/*
 * JPA entity for table hotkeyinvent, pairing an invent code string with an integer hot key code;
 * Lombok supplies accessors, equals, a builder and constructors.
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

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity(name = "hotkeyinvent")
@Table(name = "hotkeyinvent")
public class HotKeyInvent {

	/**
	 * Null until insert, when the database's identity column assigns it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "hotkeyinventid")
	private Integer id;

	@Column(name = "inventcode")
	private String inventCode;

	@Column(name = "hotkeycode")
	private Integer hotKeyCode;

}
