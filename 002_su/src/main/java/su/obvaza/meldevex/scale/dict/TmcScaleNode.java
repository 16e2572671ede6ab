/*
 * Holds one product entry queued for a scale: its id, requested load action, arrival order and a
 * lazily created set of TmcScale records. Equality and hash code use tmcScaleId only, so nodes
 * with different actions or order still compare equal.
 */
package su.obvaza.meldevex.scale.dict;

import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import su.obvaza.artixinterchange.domain.TmcScale;
import su.obvaza.meldevex.scale.DictLoadAction;
import su.obvaza.meldevex.scale.TmcScaleId;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@ToString
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Builder
public class TmcScaleNode {

    private int order;

    @EqualsAndHashCode.Include
    private TmcScaleId tmcScaleId;

    private DictLoadAction action;

    private Set<TmcScale> tmcScales;

    public void addTmcScale(TmcScale tmcScale) {
        // The set starts null when built without tmcScales and is created on the first add.
        if (tmcScales == null) {
            tmcScales = new HashSet<>();
        }
        tmcScales.add(tmcScale);
    }
}
