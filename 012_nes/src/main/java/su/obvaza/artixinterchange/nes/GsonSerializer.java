/*
 * Contract for turning objects into JSON text and exposing the configured Gson.
 */
package su.obvaza.artixinterchange.nes;

import com.google.gson.Gson;

public interface GsonSerializer {

    String toJson(Object src);

    Gson getGson();

}
