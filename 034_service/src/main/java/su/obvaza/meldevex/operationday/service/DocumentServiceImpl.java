/*
 * Reads the newest document end time of a work shift by asking the repository for a single-row
 * page, and returns null when the shift has no documents.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.operationday.dao.DocumentRepository;

/**
 * Takes its repository through the constructor and carries no Spring stereotype annotation.
 */
public class DocumentServiceImpl implements DocumentService {
    private final DocumentRepository documentRepository;

    public DocumentServiceImpl(DocumentRepository documentRepository) {
        this.documentRepository = documentRepository;
    }

    @Override
    public Date getNewLastDocumentDate(Integer workshiftId) {
        List<Date> newLastDocumentDate = documentRepository.findFirstByWorkshiftIdOrderByTimeEndDesc(workshiftId, new PageRequest(0, 1)).getContent();
        return CollectionUtils.isEmpty(newLastDocumentDate) ? null : newLastDocumentDate.get(0);
    }
}
