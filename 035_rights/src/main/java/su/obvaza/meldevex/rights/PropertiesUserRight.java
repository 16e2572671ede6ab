/*
 * Pairs an ordinal position with a right category; Lombok's @Data supplies getters plus
 * value-based equals, hashCode and toString.
 */
package su.obvaza.meldevex.rights;

import lombok.Data;

@Data
public class PropertiesUserRight {

	private final Integer rightOrder;
	private final TypeUserRight typeUserRight;

	public PropertiesUserRight(Integer queue, TypeUserRight typeUserRight) {
		this.rightOrder = queue;
		this.typeUserRight = typeUserRight;
	}

	private PropertiesUserRight() {
		this.rightOrder = null;
		this.typeUserRight = null;
	}
}
