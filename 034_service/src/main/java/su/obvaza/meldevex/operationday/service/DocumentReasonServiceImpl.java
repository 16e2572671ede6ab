/*
 * Passes document reason storage and lookup to the repository and adds two rules: system reasons
 * cannot be deleted, and edits change only the name and type, and only when given. Lookups by id
 * return whatever the repository's findOne gives for that id. A system reason lookup yields at
 * most one id.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.operationday.dao.DocumentReasonRepository;
import su.obvaza.meldevex.operationday.dao.domain.DocumentReason;

@Service
public class DocumentReasonServiceImpl implements DocumentReasonService {

    @Autowired
    private DocumentReasonRepository documentReasonRepository;

    @Override
    public void add(DocumentReason documentReason) {
        documentReasonRepository.save(documentReason);
    }

    @Override
    public void addAll(List<DocumentReason> documentReasons) {
        documentReasonRepository.save(documentReasons);
    }

    @Override
    public long count() {
        return documentReasonRepository.count();
    }

    @Override
    public void deleteById(Integer id) {
        DocumentReason documentReason = find(id);
        // An unknown id is not rejected here; only an existing system reason blocks the delete.
        if (documentReason != null && documentReason.getIsSystemReason()) {
            throw new IllegalArgumentException("Can't delete system document reason!");
        }
        documentReasonRepository.delete(id);
    }

    @Override
    public List<DocumentReason> find(List<Integer> ids) {
        // The cast requires the repository to return a List for these calls.
        return (List<DocumentReason>) documentReasonRepository.findAll(ids);
    }

    @Override
    public List<DocumentReason> findAll() {
        return (List<DocumentReason>) documentReasonRepository.findAll();
    }

    @Override
    public DocumentReason find(Integer id) {
        return documentReasonRepository.findOne(id);
    }

    @Override
    public Integer getSystemDocumentReasonId(String cashDocumentType, String name) {
        // The page of size one keeps only the first match, and the lookup returns null when
        // nothing matches.
        List<Integer> reasonsId = documentReasonRepository.findSystemDocumentReasonId(cashDocumentType, name, new PageRequest(0, 1)).getContent();
        return CollectionUtils.isEmpty(reasonsId) ? null : reasonsId.get(0);
    }

    @Override
    public List<Integer> getIdsByDocumentType(String cashDocumentType) {
        return documentReasonRepository.findIdsByCashDocumentType(cashDocumentType);
    }

    @Override
    public String getCashDocumentType(Integer id) {
        return documentReasonRepository.findCashDocumentTypeById(id);
    }

    @Override
    public void edit(DocumentReason documentReason) {
        // The stored entity is loaded and only non-null fields are copied, so other fields such as
        // the system flag cannot be changed this way.
        DocumentReason reason = documentReasonRepository.findOne(documentReason.getId());
        if (reason == null) {
            throw new IllegalArgumentException("Document reason with id " + documentReason.getId() + " not found");
        }
        if (documentReason.getName() != null) {
            reason.setName(documentReason.getName());
        }
        if (documentReason.getCashDocumentType() != null) {
            reason.setCashDocumentType(documentReason.getCashDocumentType());
        }
        // The loaded entity is saved, not the argument.
        documentReasonRepository.save(reason);
    }
}
