package su.obvaza.meldevex.service.tree;

import java.io.Serializable;
import java.util.Comparator;

import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;

/**
 * Компаратор для сортировки иерархии объектов по заголовку.
 */
public class TitleComparator implements Comparator<IServerObject>, Serializable {

	private static final long serialVersionUID = 1L;

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(IServerObject g1, IServerObject g2) {
		// Comparison is case-sensitive. If either title is null the result is -1, whatever the
		// argument order.
		if(g1.getTitle() != null && g2.getTitle() != null){
			return g1.getTitle().compareTo(g2.getTitle());
		}
		else{
			return -1;
		}
	}

}
