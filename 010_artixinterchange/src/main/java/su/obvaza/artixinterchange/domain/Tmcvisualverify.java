/*
 * Same shape as its sibling: a Lombok data holder with one CommandId-marked string field, tmccode.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;

@Data
public class Tmcvisualverify {
	@CommandId
	private String tmccode;
}
