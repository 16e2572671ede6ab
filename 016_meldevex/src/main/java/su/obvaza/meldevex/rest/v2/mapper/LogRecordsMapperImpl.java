/*
 * Copies log records between LogRecordDto and LogRecord in both directions. The same seven fields
 * move each way: caller class and method, formatted message, level, type, date and code. No field
 * is converted or null-checked. A null record maps to null, and any other input yields a newly
 * created object.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.log.LogRecord;
import su.obvaza.meldevex.rest.v2.api.models.LogRecordDto;

public class LogRecordsMapperImpl implements LogRecordsMapper {

    @Override
    public LogRecord convert2Domain(LogRecordDto object) {
        if ( object == null ) {
            return null;
        }

        LogRecord logRecord = new LogRecord();

        logRecord.setCallerClass( object.getCallerClass() );
        logRecord.setCallerMethod( object.getCallerMethod() );
        logRecord.setFormattedMessage( object.getFormattedMessage() );
        logRecord.setLevel( object.getLevel() );
        logRecord.setType( object.getType() );
        // The date is handed over as the value the getter returns, with no conversion or copy.
        logRecord.setDate( object.getDate() );
        logRecord.setCode( object.getCode() );

        return logRecord;
    }

    @Override
    public LogRecordDto convert2Dto(LogRecord object) {
        if ( object == null ) {
            return null;
        }

        LogRecordDto logRecordDto = new LogRecordDto();

        logRecordDto.setDate( object.getDate() );
        logRecordDto.setLevel( object.getLevel() );
        logRecordDto.setCallerClass( object.getCallerClass() );
        logRecordDto.setCallerMethod( object.getCallerMethod() );
        logRecordDto.setFormattedMessage( object.getFormattedMessage() );
        logRecordDto.setType( object.getType() );
        logRecordDto.setCode( object.getCode() );

        return logRecordDto;
    }
}
