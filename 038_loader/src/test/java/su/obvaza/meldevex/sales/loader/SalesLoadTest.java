/*
 * Starts the whole loader in a Spring Boot context and acts as a cash talking to it. The port and
 * the upload and broken directories are given to the context through dynamic properties. One
 * plain-text channel is shared by all tests, and each test empties both directories first. send
 * opens a client stream, pushes one package, half-closes the stream and waits for the first
 * response. The tests cover a package written to the upload directory, one without a shop that
 * goes to the broken directory, one without an end shift or dates that is refused, and a paused
 * service refusing an empty stream.
 */
package su.obvaza.meldevex.sales.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.protobuf.ByteString;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.stub.StreamObserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import su.obvaza.meldevex.sales.loader.grpc.generated.HandshakeRequestGrpc;
import su.obvaza.meldevex.sales.loader.grpc.generated.LoadSale.Handshake;
import su.obvaza.meldevex.sales.loader.grpc.generated.LoadSale.HandshakeResponse;
import su.obvaza.meldevex.sales.loader.grpc.generated.LoadSale.SalesPackage;
import su.obvaza.meldevex.sales.loader.grpc.generated.LoadSale.SendSalesResponse;
import su.obvaza.meldevex.sales.loader.grpc.generated.SalesGrpc;
import su.obvaza.meldevex.sales.loader.services.SalesLoaderService;

/**
 * A cash's side of the protocol against the running loader: handshake, then a stream of sales
 * packages over plain-text gRPC on a free port.
 */
@SpringBootTest
class SalesLoadTest {
    /**
     * This text goes into the zip as sale.json. The files the loader writes must equal it, so the
     * stored file holds the unpacked entry and not the zip bytes.
     */
    private static final String SALE_JSON = "{\"documents\":[{\"id\":1,\"sum\":10.5}]}";

    /**
     * Being static, the directory is shared by all tests in the class, which is why emptyDirs
     * cleans it before each one.
     */
    @TempDir
    static Path dirs;
    /**
     * The port is chosen when the class initialises, before the context starts, so the loader can
     * be told to listen on it.
     */
    static int port = freePort();
    static ManagedChannel channel;

    @Autowired
    SalesLoaderService salesLoaderService;

    /**
     * Each value is a supplier, so dirs and port are read only when the context asks for the
     * property, not when this method runs.
     */
    @DynamicPropertySource
    static void properties(DynamicPropertyRegistry registry) {
        registry.add("su.obvaza.meldevex.sales.loader.loadSalesPort", () -> port);
        registry.add("su.obvaza.meldevex.sales.loader.uploadDir", () -> dirs.resolve("upload").toString());
        registry.add("su.obvaza.meldevex.sales.loader.brokenDir", () -> dirs.resolve("broken").toString());
    }

    @BeforeAll
    static void connect() {
        // One channel with no TLS is used for every stub in the class.
        channel = ManagedChannelBuilder.forAddress("127.0.0.1", port).usePlaintext().build();
    }

    @AfterAll
    static void disconnect() {
        // shutdownNow also cancels any call that is still running.
        channel.shutdownNow();
    }

    @BeforeEach
    void emptyDirs() throws IOException {
        // cleanDirectory fails on a directory that does not exist, so each directory is created
        // first.
        for (var dir : List.of(upload(), broken())) {
            Files.createDirectories(dir);
            FileUtils.cleanDirectory(dir.toFile());
        }
    }

    @Test
    void handshakeThenSalePackageLandsInUploadDir() throws Exception {
        // The cash id 7 is the one that pack puts on every package.
        HandshakeResponse handshake = HandshakeRequestGrpc.newBlockingStub(channel)
                .handshake(Handshake.newBuilder().setCashId("7").build());
        assertTrue(handshake.getConnectionAccepted());

        // Shop 12 with shifts 100 to 105 gives the file name 7#12#100@105^.json. The parts are
        // cash, shop, first shift, last shift and, after ^, the unload state, which is empty here.
        SendSalesResponse response = send(pack("p-1").setShopId("12")
                .setShiftNumberBegin("100").setShiftNumberEnd("105").build());

        assertTrue(response.getSuccess());
        // The response lists the ids of the packages it covers, here the single package p-1.
        assertEquals(List.of("p-1"), response.getRequestIdList());
        assertEquals(SALE_JSON, Files.readString(upload().resolve("7#12#100@105^.json")));
    }

    @Test
    void packageWithoutShopGoesToBrokenDirNamedByDates() throws Exception {
        // This package is sent without its own handshake. With no shop, the name uses unknown in
        // that place and the two date-times in place of the shifts. Colons become underscores and
        // .000 milliseconds are appended, with DONE after the ^.
        SendSalesResponse response = send(pack("p-2").setCashUnloadState("DONE")
                .setDateTimeBegin("2024-01-02T10:15:30").setDateTimeEnd("2024-01-02T18:00:00").build());

        assertTrue(response.getSuccess());
        assertEquals(SALE_JSON, Files.readString(
                broken().resolve("7#unknown#2024-01-02T10_15_30.000@2024-01-02T18_00_00.000^DONE.json")));
        assertEquals(0, upload().toFile().list().length);
    }

    @Test
    void packageWithoutShiftNumbersOrDatesIsRefused() throws Exception {
        // A first shift with no last shift and no dates gives neither kind of name. The refusal
        // reports the simple class name RuntimeException, lists no ids and writes nothing to
        // either directory.
        SendSalesResponse response = send(pack("p-3").setShopId("12").setShiftNumberBegin("100").build());

        assertFalse(response.getSuccess());
        assertEquals("RuntimeException", response.getErrorCode());
        assertTrue(response.getRequestIdList().isEmpty());
        assertEquals(0, upload().toFile().list().length);
        assertEquals(0, broken().toFile().list().length);
    }

    @Test
    void pausedServiceRepliesToStreamClosedWithoutPackages() throws Exception {
        // The context is shared, so the service is started again in finally for the tests that run
        // after this one.
        salesLoaderService.pause();
        try {
            var result = new CompletableFuture<SendSalesResponse>();
            // The stream is completed straight away, without a single package, and the paused
            // service still sends one response.
            SalesGrpc.newStub(channel).load(new StreamObserver<>() {
                @Override
                public void onNext(SendSalesResponse value) {
                    result.complete(value);
                }

                @Override
                public void onError(Throwable t) {
                    result.completeExceptionally(t);
                }

                @Override
                public void onCompleted() {
                }
            }).onCompleted();
            // A missing response fails the test after 10 seconds instead of hanging it.
            SendSalesResponse response = result.get(10, TimeUnit.SECONDS);

            assertFalse(response.getSuccess());
            assertEquals("ServiceOnPauseException", response.getErrorCode());
        } finally {
            salesLoaderService.start();
        }
    }

    private static int freePort() {
        // Port 0 lets the system pick any free port. The socket is closed before returning, which
        // leaves the port for the loader.
        try (var socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SalesPackage.Builder pack(String id) throws IOException {
        var zip = new ByteArrayOutputStream();
        // Closing the ZipOutputStream writes the end of the archive, so the bytes are taken only
        // after the try block.
        try (var out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("sale.json"));
            out.write(SALE_JSON.getBytes(StandardCharsets.UTF_8));
        }
        return SalesPackage.newBuilder().setId(id).setCashId("7").setSaleFile(ByteString.copyFrom(zip.toByteArray()));
    }

    private static SendSalesResponse send(SalesPackage salesPackage) throws Exception {
        var result = new CompletableFuture<SendSalesResponse>();
        // Only the first response completes the future and later ones change nothing. If the
        // server ends the stream without a response, get times out after 30 seconds.
        StreamObserver<SalesPackage> requests = SalesGrpc.newStub(channel).load(new StreamObserver<>() {
            @Override
            public void onNext(SendSalesResponse value) {
                result.complete(value);
            }

            @Override
            public void onError(Throwable t) {
                result.completeExceptionally(t);
            }

            @Override
            public void onCompleted() {
            }
        });
        // The package is sent and then the client half-closes. The loader may answer only after
        // that, which is why the wait comes last.
        requests.onNext(salesPackage);
        requests.onCompleted();
        return result.get(30, TimeUnit.SECONDS);
    }

    /**
     * These paths are the same ones given to the loader through the dynamic properties.
     */
    private static Path upload() {
        return dirs.resolve("upload");
    }

    private static Path broken() {
        return dirs.resolve("broken");
    }
}
