package su.obvaza.meldevex.exchange;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.core.cashregistry.domain.Tag;

public final class TagUtils {

    private static final Logger log = LoggerFactory.getLogger(TagUtils.class);

    private TagUtils() {
    }

    /**
     * 1. Object without tags is treated as having an empty tag list
     * 2. empty filter list accepts every object
     * 3. if filter list is not empty, the object must share at least one tag with it
     */
    public static boolean isValid(List<Tag> input, List<Tag> check) {
        log.trace("validate tags, input:{},check:{}", input, check);
        if (input == null) {
            input = Collections.emptyList();
        }
        // A null or empty filter accepts everything, even an object whose own tags are null.
        if (CollectionUtils.isEmpty(check)) {
            return true;
        }
        // Matching uses Tag equality: input [A, B] with filter [B] passes, while null input with
        // filter [B] fails.
        return !Collections.disjoint(input, check);
    }

}
