/*
 * Gathers filters through chained calls, since each add returns this. Every overload ends in
 * add(String, AbstractFilter), which appends rather than replaces, so one field can carry several
 * filters in insertion order. build hands back the builder's own Multimap, not a copy, so adds
 * made after build still show in it.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.DateFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.LongFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

/**
 * Builds the filters of ObjectRepositoryCustom, keyed by the field name of the stored document.
 */
public class FilterBuilder {

    private final Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();

    public FilterBuilder add(String field, AbstractFilter filter) {
        filters.put(field, filter);
        return this;
    }

    /**
     * Plain exact match, with useRegex and exclude both false.
     */
    public FilterBuilder add(String field, String value) {
        return add(field, value, false, false);
    }

    public FilterBuilder add(String field, Collection<String> values) {
        return add(field, values, false, false);
    }

    /** Exact match unless useRegex is set (a case-insensitive regular expression). */
    public FilterBuilder add(String field, String value, boolean useRegex) {
        return add(field, value, useRegex, false);
    }

    /** Any of the values; with exclude, none of them. */
    public FilterBuilder add(String field, Collection<String> values, boolean exclude) {
        // The third boolean means exclude here but useRegex in the single-String overload. For
        // example, add("code", "A", true) builds a regex match, while add("code", List.of("A"),
        // true) excludes A.
        return add(field, values, false, exclude);
    }

    public FilterBuilder add(String field, String value, boolean useRegex, boolean exclude) {
        // Wraps the value in a one-element list; a null value gives a list holding null.
        return add(field, Collections.singletonList(value), useRegex, exclude);
    }

    public FilterBuilder add(String field, Collection<String> values, boolean useRegex, boolean exclude) {
        // values must not be null, because copying a null Collection throws NullPointerException.
        // The resulting filter has the given flags.
        return add(field, new StringFilter().values(new ArrayList<>(values)).useRegex(useRegex).exclude(exclude));
    }

    public FilterBuilder add(String field, boolean checked) {
        return add(field, new BooleanFilter().checked(checked));
    }

    public FilterBuilder add(String field, long from, long to) {
        // Both bounds arrive as primitives, so neither is null, and exclude stays false; for
        // example, add("size", 1, 5) stores from 1 and to 5.
        LongFilter filter = new LongFilter();
        filter.setFrom(from);
        filter.setTo(to);
        return add(field, filter);
    }

    /** A date between from and to; a null bound leaves that side open. */
    public FilterBuilder add(String field, Date from, Date to) {
        DateFilter filter = new DateFilter();
        filter.setFrom(from);
        filter.setTo(to);
        return add(field, filter);
    }

    /** The field refers to (or holds) one of these ids. */
    public FilterBuilder addRef(String field, String id) {
        return addRef(field, Collections.singletonList(id));
    }

    public FilterBuilder addRef(String field, Collection<String> ids) {
        // ids must not be null, for the same copying reason; exclude stays false.
        return add(field, new ReferenceIdFilter().referenceIds(new ArrayList<>(ids)));
    }

    /**
     * True once any filter, of any kind, has been added for the field.
     */
    public boolean containsKey(String field) {
        return filters.containsKey(field);
    }

    public Multimap<String, AbstractFilter> build() {
        return filters;
    }
}
