/*
 * Parses sales file names built as cash#store#start@end, with an optional ^state part before the
 * extension, and resolves cash codes to repository objects. The part after the last '#' is split
 * on '@'. Its pieces are read either as dates in DATE_PATTERN or as integer shift numbers. The
 * date and shift parsers report a malformed piece as null instead of throwing.
 */
package ru.selnedor.meldevex.impl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.PreDestroy;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import ru.selnedor.meldevex.SalesUtils;

import su.obvaza.meldevex.core.cashregistry.domain.IChildObject;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;

@Component( "salesUtils" )
public class SalesUtilsImpl implements SalesUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH_mm_ss.SSSSSS";

    @Autowired
    @Qualifier( "cashRepositoryService" )
    private CashRepository cashRepository;

    /**
     * SimpleDateFormat is not thread-safe, so getDateFormat lazily gives each thread its own
     * instance.
     */
    private final ThreadLocal< DateFormat > dateFormat = new ThreadLocal<>();

    @PreDestroy
    public void preDestroy() {
        // Clears only the entry of the thread that runs the destroy callback.
        dateFormat.remove();
    }

    private DateFormat getDateFormat() {
        DateFormat df = dateFormat.get();
        if( df == null ) {
            df = new SimpleDateFormat( DATE_PATTERN );
            dateFormat.set( df );
        }
        return df;
    }

    /**
     * A null code skips the lookup and returns null. Otherwise the repository result is cast to
     * IChildObject.
     */
    public IChildObject getCash( String cashCode ) {
        IChildObject cash = null;
        if( cashCode != null ) {
            Object findOne = cashRepository.findByCode( cashCode );
            cash = (IChildObject) findOne;
        }
        return cash;
    }

    public String getStoreCode( String filename ) {
        int first = filename.indexOf( '#' );
        int last = StringUtils.lastIndexOf( filename, '#' );
        if( first > 0 && last > 0 && first != last ) {
            return filename.substring( first + 1, last );
        } else {
            return null;
        }
    }

    @Override
    public String getCashCode( String filename ) {
        // Returns null when there is no '#' or it is the first character, so an empty code is
        // never returned.
        int index = filename.indexOf( '#' );
        if( index > 0 ) {
            return filename.substring( 0, index );
        }
        return null;
    }

    /**
     * getSub always returns at least one element, so index 0 cannot fail. A piece that is not a
     * date in DATE_PATTERN gives null.
     */
    public Date getStartDate( String filename ) {
        return getDate( getSub( filename )[0] );
    }

    private Date getDate( String str ) {
        Date date;
        try {
            date = getDateFormat().parse( str );
        } catch ( Exception e ) {
            date = null;
        }
        return date;
    }

    private static Integer getShift( String str ) {
        Integer shift;
        try {
            shift = Integer.valueOf( str );
        } catch ( Exception e ) {
            shift = null;
        }
        return shift;
    }

    public boolean isByDate( String filename ) {
        return getStartDate( filename ) != null;
    }

    public Date getEndDate( String filename ) {
        Date endDate;
        try {
            // A name without '@' has a single piece, so index 1 throws and the end date becomes
            // null.
            endDate = getDate( getSub( filename )[1] );
        } catch ( IndexOutOfBoundsException e ) {
            endDate = null;
        }
        return endDate;
    }

    private static String[] getSub( String filename ) {
        return filename.substring( filename.lastIndexOf( '#' ) + 1 ).split( "@" );
    }

    public Integer getStartShift( String filename ) {
        Integer startShift;
        try {
            startShift = getShift( getSub( filename )[0] );
        } catch ( IndexOutOfBoundsException e ) {
            startShift = null;
        }
        return startShift;
    }

    public Integer getEndShift( String filename ) {
        Integer shift;
        try {
            String end = getSub( filename )[1];
            if( end.contains( "^" ) ) {
                end = end.substring( 0, end.indexOf( '^' ) );
            } else if( end.contains( "_" ) ) {
                end = end.substring( 0, end.indexOf( '_' ) );
            } else {
                end = end.substring( 0, end.length() - 5 );
            }
            shift = getShift( end );
        } catch ( IndexOutOfBoundsException e ) {
            shift = null;
        }
        return shift;
    }

    /**
     * Takes the text after the first '^' up to the next '_', or, when there is no '_', up to the
     * last five characters; 12#s#5@7^ab.json gives ab. The result is null when there is no '^' or
     * it is the first character.
     */
    public String getSaleCashUnloadStateId( String filename ) {
        int index = filename.indexOf( '^' );
        if( index > 0 ) {
            String end = filename.substring( index + 1 );
            if( end.contains( "_" ) ) {
                return end.substring( 0, end.indexOf( '_' ) );
            }
            return end.substring( 0, end.length() - 5 );
        } else {
            return null;
        }
    }

}
