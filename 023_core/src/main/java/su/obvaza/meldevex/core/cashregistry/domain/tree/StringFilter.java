/*
 * Holds string values with exclude and useRegex flags. It can be built through Lombok's builder,
 * the constructors or the fluent setters, and equality ignores inherited state.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class StringFilter extends AbstractFilter {
    private List<String> values;
    private boolean exclude;
    /**
     * Builder.Default makes the builder use true when useRegex is never set on it.
     */
    @Builder.Default
    private boolean useRegex = true;

    @Override
    public FilterType filterType() {
        return FilterType.STRING;
    }

    /**
     * Written by hand, so Lombok emits no setValues. It accepts any Collection and copies it
     * through values.
     */
    public void setValues(Collection<String> values) {
        values(values);
    }

    public StringFilter values(Collection<String> values) {
        this.values = values == null ? null : new ArrayList<>(values);
        return this;
    }

    /**
     * Creates the list on first use, so appending works after the no-args constructor or after
     * values(null).
     */
    public StringFilter addValuesItem(String value) {
        if (values == null) {
            values = new ArrayList<>();
        }
        values.add(value);
        return this;
    }

    public StringFilter exclude(boolean exclude) {
        this.exclude = exclude;
        return this;
    }

    public StringFilter useRegex(boolean useRegex) {
        this.useRegex = useRegex;
        return this;
    }
}
