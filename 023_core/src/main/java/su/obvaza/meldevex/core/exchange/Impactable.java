/*
 * Declares a single setter that gives an implementer a typed expression plus the shop labels,
 * shops, cashes and user name it concerns.
 */
package su.obvaza.meldevex.core.exchange;

import java.util.List;
import java.util.Set;

import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;

/**
 * Interface has set expression
 *
 */
public interface Impactable {
	void setExpression(String type, String expression, List<ShopLabel> shopLabels,
			Set<String> shops, Set<String> cashes, String userName);
}
