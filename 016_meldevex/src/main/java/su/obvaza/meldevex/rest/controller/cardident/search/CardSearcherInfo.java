/*
 * Immutable, builder-created input holding the identifiers that a CardSearcher reads.
 */
package su.obvaza.meldevex.rest.controller.cardident.search;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class CardSearcherInfo {

  private final String phoneNumber;
  private final String cardNumber;
  private final Integer idCardGroup;

}
