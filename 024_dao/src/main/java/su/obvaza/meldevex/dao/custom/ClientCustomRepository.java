/*
 * Spring component qualified as "clientCustomRepository" that types the custom repository base to
 * Client entities with String ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Client;

@Component
@Qualifier("clientCustomRepository")
public class ClientCustomRepository extends ObjectRepositoryCustomImpl<Client, String> {

}
