/*
 * Copies puppet file records field by field between PuppetFileDto and PuppetFile, returning null
 * for null input in both directions. The node type enum is translated constant by constant through
 * the two protected helpers. The byte body is copied into a new array in each direction, so the
 * source and result never share it.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.Arrays;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetFile;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFileDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;

public class PuppetFilesMapperImpl implements PuppetFilesMapper {

    @Override
    public PuppetFile convert2Domain(PuppetFileDto object) {
        if ( object == null ) {
            return null;
        }

        PuppetFile puppetFile = new PuppetFile();

        puppetFile.setId( object.getId() );
        puppetFile.setCode( object.getCode() );
        puppetFile.setEnvironmentId( object.getEnvironmentId() );
        puppetFile.setClusterId( object.getClusterId() );
        puppetFile.setNodeType( puppetNodeTypeDtoToPuppetNodeType( object.getNodeType() ) );
        // A null deleted flag in the DTO is skipped, so the new PuppetFile keeps whatever deleted
        // value it starts with. convert2Dto always writes the flag back from isDeleted().
        if ( object.getDeleted() != null ) {
            puppetFile.setDeleted( object.getDeleted() );
        }
        puppetFile.setName( object.getName() );
        byte[] body = object.getBody();
        // Arrays.copyOf gives the domain object its own array, so later writes to the DTO's body
        // do not show up in the PuppetFile. A null body leaves the field unset.
        if ( body != null ) {
            puppetFile.setBody( Arrays.copyOf( body, body.length ) );
        }
        puppetFile.setPuppetParamId( object.getPuppetParamId() );
        puppetFile.setConfigTagCode( object.getConfigTagCode() );
        puppetFile.setSize( object.getSize() );
        puppetFile.setIsTmp( object.getIsTmp() );

        return puppetFile;
    }

    @Override
    public PuppetFileDto convert2Dto(PuppetFile obj) {
        if ( obj == null ) {
            return null;
        }

        PuppetFileDto puppetFileDto = new PuppetFileDto();

        puppetFileDto.setName( obj.getName() );
        puppetFileDto.setCode( obj.getCode() );
        puppetFileDto.setEnvironmentId( obj.getEnvironmentId() );
        puppetFileDto.setDeleted( obj.isDeleted() );
        puppetFileDto.setClusterId( obj.getClusterId() );
        puppetFileDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( obj.getNodeType() ) );
        byte[] body = obj.getBody();
        // The DTO also gets its own copy, so a caller editing the returned body cannot change the
        // PuppetFile's array.
        if ( body != null ) {
            puppetFileDto.setBody( Arrays.copyOf( body, body.length ) );
        }
        puppetFileDto.setPuppetParamId( obj.getPuppetParamId() );
        puppetFileDto.setConfigTagCode( obj.getConfigTagCode() );
        puppetFileDto.setSize( obj.getSize() );
        puppetFileDto.setIsTmp( obj.getIsTmp() );
        puppetFileDto.setId( obj.getId() );

        return puppetFileDto;
    }

    /**
     * Maps CASH and MCS by name, and null gives null. Any other PuppetNodeTypeDto constant throws
     * IllegalArgumentException, so a constant added to the DTO enum needs a case here and in the
     * reverse helper.
     */
    protected PuppetNodeType puppetNodeTypeDtoToPuppetNodeType(PuppetNodeTypeDto puppetNodeTypeDto) {
        if ( puppetNodeTypeDto == null ) {
            return null;
        }

        PuppetNodeType puppetNodeType;

        switch ( puppetNodeTypeDto ) {
            case CASH: puppetNodeType = PuppetNodeType.CASH;
            break;
            case MCS: puppetNodeType = PuppetNodeType.MCS;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetNodeTypeDto );
        }

        return puppetNodeType;
    }

    /**
     * Reverse of the helper above, with the same null and unknown-constant rules.
     */
    protected PuppetNodeTypeDto puppetNodeTypeToPuppetNodeTypeDto(PuppetNodeType puppetNodeType) {
        if ( puppetNodeType == null ) {
            return null;
        }

        PuppetNodeTypeDto puppetNodeTypeDto;

        switch ( puppetNodeType ) {
            case CASH: puppetNodeTypeDto = PuppetNodeTypeDto.CASH;
            break;
            case MCS: puppetNodeTypeDto = PuppetNodeTypeDto.MCS;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetNodeType );
        }

        return puppetNodeTypeDto;
    }
}
