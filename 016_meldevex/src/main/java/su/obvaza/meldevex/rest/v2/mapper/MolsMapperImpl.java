/*
 * Implements MolsMapper by copying the nine Mol fields one by one in each direction. A null input
 * gives null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Mol;
import su.obvaza.meldevex.rest.v2.api.models.MolDto;

public class MolsMapperImpl implements MolsMapper {

    @Override
    public Mol convert2Domain(MolDto object) {
        if ( object == null ) {
            return null;
        }

        // Mol is put together through its builder rather than setters, and the object is built
        // only after every field has been set.
        Mol.MolBuilder mol = Mol.builder();

        mol.code( object.getCode() );
        mol.login( object.getLogin() );
        mol.name( object.getName() );
        // The password is copied as given, so a DTO holding HIDDEN_PASSWORD carries those eight
        // asterisks into the Mol.
        mol.password( object.getPassword() );
        mol.rank( object.getRank() );
        mol.inn( object.getInn() );
        mol.keyposition( object.getKeyposition() );
        mol.locked( object.getLocked() );
        mol.passwordupdatetime( object.getPasswordupdatetime() );

        return mol.build();
    }

    @Override
    public MolDto convert2Dto(Mol object) {
        if ( object == null ) {
            return null;
        }

        MolDto molDto = new MolDto();

        // Only the password goes through passwordToDto, so the result depends on the user RestAuth
        // reports at conversion time. The same Mol can therefore map to different DTOs for
        // different callers.
        molDto.setPassword( passwordToDto( object.getPassword() ) );
        molDto.setCode( object.getCode() );
        molDto.setLogin( object.getLogin() );
        molDto.setName( object.getName() );
        molDto.setRank( object.getRank() );
        molDto.setInn( object.getInn() );
        molDto.setKeyposition( object.getKeyposition() );
        molDto.setLocked( object.getLocked() );
        molDto.setPasswordupdatetime( object.getPasswordupdatetime() );

        return molDto;
    }
}
