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
		// Comparison is case-sensitive. Objects with a null title are ordered before the others.
		if(g1.getTitle() != null && g2.getTitle() != null){
			return g1.getTitle().compareTo(g2.getTitle());
		}
		else{
			if(g1.getTitle() == null && g2.getTitle() == null){
				return 0;
			}
			return g1.getTitle() == null ? -1 : 1;
		}
	}

}
