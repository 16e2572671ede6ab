/*
 * Copies a loaded cash document into a new CashDocument field by field, and returns null for a
 * null source.
 */
package su.obvaza.meldevex.operationday.service.converter;

import su.obvaza.meldevex.operationday.dao.domain.CashDocument;

// GENERATED CODE
public class LoadDocumentToCashDocumentMapperImpl implements LoadDocumentToCashDocumentMapper {

    @Override
    public CashDocument sourceToDestination(su.obvaza.artixinterchange.load.domain.CashDocument source) {
        if ( source == null ) {
            return null;
        }

        CashDocument cashDocument = new CashDocument();

        cashDocument.setDateCreate( source.getTimeBeg() );
        cashDocument.setSum( source.getDocSum() );
        cashDocument.setCashcode( source.getCashCode() );
        cashDocument.setUserCode( source.getUserCode() );
        // docNum has no explicit mapping and is copied because both sides share the name. Other
        // target fields, such as status and shift, are left for the caller to set.
        cashDocument.setDocNum( source.getDocNum() );

        return cashDocument;
    }
}
