package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Translation;
import su.obvaza.meldevex.dao.domain.TranslationPK;

/**
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * Translation entities, using the TranslationPK class as their composite identifier type.
 */
@Component
@Qualifier("translationCustomRepository")
public class TranslationCustomRepository extends ObjectRepositoryCustomImpl<Translation, TranslationPK> {
}
