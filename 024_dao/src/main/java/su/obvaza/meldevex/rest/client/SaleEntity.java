/*
 * Wraps the sales endpoints of the REST client: uploading a sales file, starting an unload of
 * shifts to the back office, and reading sales tasks and per-cash unload states, either one page
 * at a time or as a count. Each method makes a single call on the RestClient given to the
 * package-private constructor, so instances are created inside this package.
 */
package su.obvaza.meldevex.rest.client;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.SalesShiftMode;
import su.obvaza.meldevex.core.SalesUnloadStatus;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCashUnload;
import su.obvaza.meldevex.rest.domain.SalesTask;

public class SaleEntity {

    private final RestClient restClient;

    SaleEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * Sends the file's bytes as the request body.
     */
    public void uploadFile(File file, String cashCode, String stateId) {
        // The whole file is read into memory before any request is made, and an IOException is
        // rethrown unchecked so callers need not declare it; if reading fails, nothing is sent.
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Only the file's own name, not its directory path, is sent in the salesFileName
        // parameter.
        restClient.upload(bytes, "sales/upload?id={id}&salesFileName={name}&stateId={stateId}", cashCode, file.getName(), stateId);
    }

    public SalesUnloadStatus unloadToBackOffice(String shopId, String cashId, List<Integer> shifts, SalesShiftMode mode, boolean changedShifts) {
        // The shift numbers travel as the POST body, while shop, cash, the changed flag and the
        // mode go into the query; a null mode is passed on as null instead of calling getValue on
        // it.
        return restClient.call(HttpMethod.POST, shifts, SalesUnloadStatus.class,
                "sales/unloadToBackOffice?shopid={shopId}&cashid={cashId}&changedshifts={changed}&shiftmode={mode}",
                shopId, cashId, changedShifts, mode == null ? null : mode.getValue());
    }

    public List<SalesTask> getLoadSaleTasks() {
        // The anonymous ParameterizedTypeReference subclass keeps the List element type at
        // runtime, which a plain List.class would lose.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<SalesTask>>() {}, "sales/tasks");
    }

    /**
     * pageNumber and pageSize go into the query as given, with no range check here; the count
     * method below uses the same shop and cash path without those parameters.
     */
    public List<SaleCashUnload> getSaleCashUnloadState(String shopCode, String cashCode, int pageNumber, int pageSize) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<SaleCashUnload>>() {},
                "sales/cashUnloadState/{shopCode}/{cashCode}?pageNumber={pageNumber}&pageSize={pageSize}", shopCode, cashCode, pageNumber, pageSize);
    }

    public int getCountSaleCashUnloadState(String shopCode, String cashCode) {
        return restClient.call(HttpMethod.GET, null, Integer.class, "sales/cashUnloadState/{shopCode}/{cashCode}/count", shopCode, cashCode);
    }
}
