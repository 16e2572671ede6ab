/*
 * Retrofit converter factory that turns every response body into a WorkingState, whatever target
 * type is requested. It strips double quotes from the body text and looks up the enum constant by
 * name. An empty body yields UNKNOWN. An unknown name also yields UNKNOWN and is logged rather
 * than thrown.
 */
package su.obvaza.meldevex.rest.schedulerclient;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Converter;
import retrofit2.Retrofit;

import su.obvaza.meldevex.scheduler.WorkingState;

public class WorkingStateConverter extends Converter.Factory{

    private static final Logger log = LoggerFactory.getLogger(WorkingStateConverter.class);


    public static WorkingStateConverter create() {
        return new WorkingStateConverter();
    }

    @Override
    @Nullable
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, WorkingState>() {
            @Override
            @Nullable
            public WorkingState convert(ResponseBody value) throws IOException {
                WorkingState workingState = WorkingState.UNKNOWN;
                // тело ответа можно прочитать только один раз
                String body = value.string();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        // A quoted JSON string such as "X" becomes X before the lookup. valueOf is
                        // case-sensitive and does not trim, so a body with other extra characters,
                        // such as a trailing newline, ends as UNKNOWN.
                        workingState = WorkingState.valueOf(StringUtils.replaceChars(body, "\"", null));

                    } catch (IllegalArgumentException e) {
                        log.error("Can't convert response body", e);
                    }
                }
                return workingState;
            }
        };
    }
}
