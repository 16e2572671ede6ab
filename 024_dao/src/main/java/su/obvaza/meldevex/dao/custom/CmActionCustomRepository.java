/*
 * Spring component qualified as "cmActionCustomRepository" that types the custom repository base
 * to CmAction with Integer ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.CmAction;

@Component
@Qualifier("cmActionCustomRepository")
public class CmActionCustomRepository extends ObjectRepositoryCustomImpl<CmAction, Integer> {

}
