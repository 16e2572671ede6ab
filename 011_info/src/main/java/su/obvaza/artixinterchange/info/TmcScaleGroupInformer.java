/*
 * Looks up one TmcScaleGroup by string id, or lists all of them.
 */
package su.obvaza.artixinterchange.info;

import java.util.List;

import su.obvaza.artixinterchange.domain.TmcScaleGroup;

public interface TmcScaleGroupInformer extends Informer<TmcScaleGroup, String> {

	List<TmcScaleGroup> findAll();
}
