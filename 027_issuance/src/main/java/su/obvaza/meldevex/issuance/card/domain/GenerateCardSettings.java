/*
 * Builder-made holder for a card-number prefix and total length; both are boxed, so either may
 * stay null.
 */
package su.obvaza.meldevex.issuance.card.domain;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class GenerateCardSettings
{
    private String cardPrefix;
    private Integer cardLength;

}
