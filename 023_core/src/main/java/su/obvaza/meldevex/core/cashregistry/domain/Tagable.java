package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.List;

/**
 * Holder of tags: tree nodes, and the exchange jobs that a schedule hands its tags to.
 */
public interface Tagable {
    List<Tag> getTags();

    void setTags(List<Tag> tags);
}
