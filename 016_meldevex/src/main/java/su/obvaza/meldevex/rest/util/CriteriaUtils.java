/*
 * Builds an IN predicate on a field of a list join. It reuses a join the root already has for that
 * attribute instead of adding another, so two calls for one attribute do not join the list twice
 * and multiply rows.
 */
package su.obvaza.meldevex.rest.util;

import java.util.List;
import java.util.Optional;

import javax.persistence.criteria.Join;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

public final class CriteriaUtils {

    private CriteriaUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static Predicate joinListAndFieldIn(Root<?> root, String nameJoinField, String predicateField, List<?> collection) {
        Optional<? extends Join<?, ?>> findJoin = root.getJoins().stream()
                .filter(join -> nameJoinField.equals(join.getAttribute().getName()))
                .findAny();
        if (findJoin.isPresent()) {
            return findJoin.get().get(predicateField).in(collection);
        } else {
            Join<?, ?> join = root.joinList(nameJoinField);
            return join.get(predicateField).in(collection);
        }
    }
}
