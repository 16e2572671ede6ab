/*
 * One page of DictState records, with an Integer index for each step kind (BackOffice, CSLoad,
 * Generate, CashLoad), built through its builder.
 */
package su.obvaza.meldevex.core.cashregistry.domain.dictstates;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DictStatePage {
    private List<DictState> dictStates;
    private Integer indexBackOffice;
    private Integer indexCSLoad;
    private Integer indexGenerate;
    private Integer indexCashLoad;
}
