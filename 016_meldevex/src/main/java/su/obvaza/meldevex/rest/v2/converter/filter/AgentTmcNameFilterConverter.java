/*
 * Inherits TmcNameFilterConverter's conversion and overrides only the target base field, pointing
 * it at categoryCode.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import org.springframework.stereotype.Component;

@Component
public class AgentTmcNameFilterConverter extends TmcNameFilterConverter {

	@Override
	public String getCustomBaseFieldName() {
		return "categoryCode";
	}

}
