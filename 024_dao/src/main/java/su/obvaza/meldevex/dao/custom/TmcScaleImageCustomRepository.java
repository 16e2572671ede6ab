package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.TmcScaleImage;
import su.obvaza.meldevex.dao.domain.TmcScaleImagePK;

/**
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * TmcScaleImage entities, using the TmcScaleImagePK class as their composite identifier type.
 */
@Component
@Qualifier("tmcScaleImageCustomRepository")
public class TmcScaleImageCustomRepository extends ObjectRepositoryCustomImpl<TmcScaleImage, TmcScaleImagePK> {
}
