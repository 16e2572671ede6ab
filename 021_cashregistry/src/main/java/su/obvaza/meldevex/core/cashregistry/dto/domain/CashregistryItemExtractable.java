package su.obvaza.meldevex.core.cashregistry.dto.domain;

/**
 * A transfer wrapper of a tree object; extract gives the object back.
 */
public interface CashregistryItemExtractable {

    Object extract();
}
