/*
 * Lombok-generated data holder whose only field, tmccode, carries the CommandId marker.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;

@Data
public class Tmcrequiredquantity {
	@CommandId
	private String tmccode;

}
