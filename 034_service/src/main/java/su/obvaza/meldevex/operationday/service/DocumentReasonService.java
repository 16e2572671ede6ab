/*
 * Contract for storing and querying document reasons, each tied to a PKO or RKO cash document
 * type, with system reasons looked up by type and name.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.List;

import su.obvaza.meldevex.operationday.dao.domain.DocumentReason;

public interface DocumentReasonService {

    void add(DocumentReason documentReason);

    void addAll(List<DocumentReason> documentReasons);

    long count();

    void deleteById(Integer id);

    List<DocumentReason> find(List<Integer> ids);

    List<DocumentReason> findAll();

    DocumentReason find(Integer id);

    Integer getSystemDocumentReasonId(String cashDocumentType, String name);

    List<Integer> getIdsByDocumentType(String cashDocumentType);

    String getCashDocumentType(Integer id);

    void edit(DocumentReason documentReason);
}
