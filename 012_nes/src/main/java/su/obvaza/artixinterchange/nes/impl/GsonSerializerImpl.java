/*
 * Builds one shared Gson that lowercases field names and writes dates and times in fixed text
 * formats. toJson delegates to it, and getGson returns that same instance.
 */
package su.obvaza.artixinterchange.nes.impl;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.sql.Date;
import java.sql.Time;
import java.text.SimpleDateFormat;

import org.springframework.stereotype.Service;

import su.obvaza.artixinterchange.nes.GsonSerializer;

@Service("gsonSerializer")
public final class GsonSerializerImpl implements GsonSerializer {

    private static class TimeSerializer implements JsonSerializer<Time> {

        @Override
        public JsonElement serialize(Time src, Type typeOfSrc, JsonSerializationContext context) {
            // A new formatter is created per call because SimpleDateFormat keeps mutable state. A
            // Time of 13:05:09 is written as "13:05:09".
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            return new JsonPrimitive(dateFormat.format(src));
        }

    }

    private static class DateSerializer implements JsonSerializer<Date> {

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Only the calendar day is written, with no time of day.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return new JsonPrimitive(dateFormat.format(src));
        }

    }

    /**
     * registerTypeAdapter matches exact classes, so java.sql.Time and java.sql.Date use their own
     * serializers. Other java.util.Date values use this pattern, where S counts milliseconds
     * padded to six digits, so 45 ms prints as 000045.
     */
    private final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(new LowerCaseFieldNamingStrategy())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS")
            .registerTypeAdapter(Time.class, new TimeSerializer())
            .registerTypeAdapter(Date.class, new DateSerializer())
            .create();

    private static class LowerCaseFieldNamingStrategy implements FieldNamingStrategy {

        @Override
        public String translateName(Field f) {
            // Lowercases the field name as written, so firstName becomes firstname with no
            // separator added.
            return f.getName().toLowerCase();
        }

    }

    @Override
    public String toJson(Object src) {
        return gson.toJson(src);
    }

    @Override
    public Gson getGson() {
        return gson;
    }

}
