/*
 * Receives client-streamed sale packages over gRPC and writes each one's zipped payload as a file
 * named from its metadata. It can also forward the raw bytes to a Thrift client and a Kafka
 * client. The atomic pause flag is shared state: pause() and start() flip it, isPaused() exposes
 * it to the handshake service, and load() reads it once per stream to pick one of two observers.
 * The paused observer only answers with a failure. The working observer collects accepted package
 * ids and replies once at the end of the stream, or earlier on a failing package.
 */
package su.obvaza.meldevex.sales.loader.services;

import com.google.common.collect.Lists;
import com.google.protobuf.ByteString;

import io.grpc.stub.StreamObserver;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.sales.loader.cashcommunication.CashCommunicationThrift;
import su.obvaza.meldevex.sales.loader.cashcommunication.kafka.CashCommunicationKafka;
import su.obvaza.meldevex.sales.loader.cashcommunication.thriftapi.SyncSalesProperty;
import su.obvaza.meldevex.sales.loader.config.Properties;
import su.obvaza.meldevex.sales.loader.exception.CashInBlackListException;
import su.obvaza.meldevex.sales.loader.exception.ServiceOnPauseException;
import su.obvaza.meldevex.sales.loader.grpc.generated.LoadSale.SalesPackage;
import su.obvaza.meldevex.sales.loader.grpc.generated.LoadSale.SendSalesResponse;
import su.obvaza.meldevex.sales.loader.grpc.generated.SalesGrpc;
import su.obvaza.meldevex.sales.loader.server.FSUtils;

@Component
@RequiredArgsConstructor
@Slf4j
public class SalesLoaderService extends SalesGrpc.SalesImplBase {

    /**
     * The three delimiters build file names of the form cashId#shopId#begin@end^state.json in
     * saveMessagesToFiles.
     */
    private static final String RANGE_DELIMITER = "@";
    private static final String CODE_DELIMITER = "#";
    private static final String STATUS_DELIMITER = "^";

    /**
     * Both feature flags default to false when the property is absent; they are boxed Booleans
     * unboxed in the if tests of onNext.
     */
    @Value("${redirect-sales:false}")
    private Boolean redirectSales;

    @Value("${features.kafka.enabled:false}")
    private Boolean enabledKafka;

    /**
     * Starts unpaused; compareAndSet in pause() and start() keeps the toggles atomic across gRPC
     * threads.
     */
    private final AtomicBoolean onPause = new AtomicBoolean(false);
    private final Properties properties;
    private final FSUtils fsUtils;
    private final CashCommunicationThrift cashCommunication;
    private final CashCommunicationKafka cashCommunicationKafka;

    @Override
    public StreamObserver<SalesPackage> load(final StreamObserver<SendSalesResponse> responseObserver) {
        // The flag is read once when a stream opens, so a later pause does not affect streams
        // already running, and a later start does not affect paused streams already open.
        if (onPause.get()) {
            return new StreamObserver<SalesPackage>() {
                private final AtomicBoolean messageSended = new AtomicBoolean(false);

                @Override
                public void onNext(SalesPackage value) {
                    // The first onNext or onCompleted that wins this compareAndSet sends the
                    // single pause reply and closes the response; every later call finds the flag
                    // set and does nothing.
                    if (messageSended.compareAndSet(false, true)) {
                        responseObserver.onNext(SendSalesResponse
                                .newBuilder()
                                .setSuccess(false)
                                .setDescription("Service set on pause by administrator")
                                .setErrorCode(ServiceOnPauseException.class.getSimpleName())
                                .build());
                        responseObserver.onCompleted();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    log.error(throwable.getMessage(), throwable);
                    responseObserver.onError(throwable);
                }

                @Override
                public void onCompleted() {
                    // A stream closed without any package still gets the pause reply.
                    if (messageSended.compareAndSet(false, true)) {
                        responseObserver.onNext(SendSalesResponse
                                .newBuilder()
                                .setSuccess(false)
                                .setDescription("Service set on pause by administrator")
                                .setErrorCode(ServiceOnPauseException.class.getSimpleName())
                                .build());
                        responseObserver.onCompleted();
                    }
                }
            };
        } else {
            return new StreamObserver<SalesPackage>() {
                // One random id per stream, echoed in the final reply whether it reports success
                // or failure.
                private final String responseId = UUID.randomUUID().toString();
                // Ids of packages fully processed so far; an id is added only after saving and
                // forwarding succeed.
                private final List<String> requestIds = Lists.newArrayList();
                // Set on failure so that onCompleted does not send a second reply after the
                // response was already completed.
                private final AtomicBoolean errorReplied = new AtomicBoolean(false);

                @Override
                public void onNext(SalesPackage salesPackage) {
                    try {
                        log.info(
                                "Receive sale {} from node with id:{}({}:{}) with ID:{}",
                                salesPackage.getTypeOfSales(),
                                salesPackage.getCashId(),
                                salesPackage.getShopCode(),
                                salesPackage.getCashCode(),
                                salesPackage.getId());
                        // Blocked cashes are rejected before anything is written or forwarded.
                        if (properties.getBlockedCashesIds().contains(salesPackage.getCashId())) {
                            throw new CashInBlackListException(String.format("Cash with id: %s is in black list.", salesPackage.getCashId()));
                        }

                        saveMessagesToFiles(
                                salesPackage.getSaleFile(),
                                properties.getUploadDir(),
                                properties.getBrokenDir(),
                                salesPackage.getCashId(),
                                salesPackage.getShopId(),
                                salesPackage.getDateTimeBegin(),
                                salesPackage.getDateTimeEnd(),
                                salesPackage.getCashUnloadState(),
                                salesPackage.getShiftNumberBegin(),
                                salesPackage.getShiftNumberEnd()
                        );

                        // Forwarding happens after the file is saved, so a save failure skips both
                        // forwards; a forwarding failure leaves the file on disk but keeps the id
                        // out of requestIds.
                        if (redirectSales) {
                            log.info("Routing sales to sync-core");
                            cashCommunication.loadSaleFile(salesPackage.getSaleFile().toByteArray(), convertProperty(salesPackage));
                        }

                        if (enabledKafka) {
                            cashCommunicationKafka.loadSaleFile(salesPackage.getSaleFile().toByteArray(), convertProperty(salesPackage));
                        }


                        requestIds.add(salesPackage.getId());
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                        errorReplied.set(true);
                        responseObserver.onNext(SendSalesResponse.newBuilder()
                                .setId(responseId)
                                .addAllRequestId(requestIds)
                                .setSuccess(false)
                                .setDescription(e.getMessage())
                                .setErrorCode(e.getClass().getSimpleName())
                                .build());
                        responseObserver.onCompleted();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // Client-side stream errors are passed on without a reply message.
                    log.error("Receive throwable error from string. Current responseId: {}, checked requestIds: {} - {}", responseId, requestIds, throwable.getMessage());
                    responseObserver.onError(throwable);
                }

                @Override
                public void onCompleted() {
                    // A failure reply already completed the response, so nothing more may be sent.
                    if (errorReplied.get()) {
                        return;
                    }
                    // The success reply lists every package id accepted on this stream; an empty
                    // stream gives an empty list.
                    responseObserver.onNext(SendSalesResponse.newBuilder()
                            .setId(responseId)
                            .addAllRequestId(requestIds)
                            .setSuccess(true)
                            .build());
                    responseObserver.onCompleted();
                }
            };
        }
    }

    /**
     * Builds the target file name from the package metadata, checks that it stays inside the
     * target directory, then has FSUtils create the file and unzip the payload into it. Throws on
     * missing borders or an escaping path, which the caller turns into a failure reply.
     */
    private void saveMessagesToFiles(
            ByteString saleZipData,
            String uploadDir,
            String brokenDir,
            String cashId,
            String shopId,
            String dateTimeBegin,
            String dateTimeEnd,
            String cashUnloadState,
            String shiftNumberBegin,
            String shiftNumberEnd
    ) {

        // A trailing slash is ensured so the directory and the cash id do not run together when
        // concatenated.
        String resultFileDir = uploadDir.endsWith("/") ? uploadDir : uploadDir + "/";
        String resultBrokenDir = brokenDir.endsWith("/") ? brokenDir : brokenDir + "/";
        byte[] body = saleZipData.toByteArray();
        log.trace("receive message for cashId: {} and shopId: {}", cashId, shopId);
        String csRequestBegin;
        String csRequestEnd;

        // Date borders take priority; shift numbers are used only when either date is empty.
        if (StringUtils.isNoneEmpty(dateTimeBegin) && StringUtils.isNoneEmpty(dateTimeEnd)) {
            // The output keeps the ISO date and 'T' but replaces the time colons with underscores
            // and fixes milliseconds at three digits, so a time 10:05:07.5 becomes 10_05_07.500.
            String pattern = "yyyy-MM-dd'T'HH_mm_ss.SSS";
            // Input must be an ISO local date-time; anything else throws DateTimeParseException,
            // which ends the stream with a failure reply.
            csRequestBegin = LocalDateTime.parse(
                    dateTimeBegin,
                    DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                    .format(DateTimeFormatter.ofPattern(pattern));
            csRequestEnd = LocalDateTime.parse(dateTimeEnd).format(DateTimeFormatter.ofPattern(pattern));
        } else {
            if (StringUtils.isNoneEmpty(shiftNumberBegin) && StringUtils.isNoneEmpty(shiftNumberEnd)) {
                csRequestBegin = shiftNumberBegin;
                csRequestEnd = shiftNumberEnd;
            } else {
                throw new RuntimeException("Shift number or request date borders not set. Abort message loading");
            }
        }

        if (cashId != null && csRequestBegin != null && csRequestEnd != null) {
            // Packages without a shop id go to the broken directory and get "unknown" in place of
            // the shop id.
            String targetDir = StringUtils.isEmpty(shopId) ? resultBrokenDir : resultFileDir;
            // For example, upload dir "in/", cash id "7", shop id "12", shifts "5" and "9" and
            // unload state "DONE" give "in/7#12#5@9^DONE.json"; an empty state leaves "^" directly
            // before ".json".
            StringBuilder path = new StringBuilder()
                    .append(targetDir)
                    .append(cashId)
                    .append(CODE_DELIMITER)
                    .append(StringUtils.isEmpty(shopId) ? "unknown" : shopId)
                    .append(CODE_DELIMITER)
                    .append(csRequestBegin)
                    .append(RANGE_DELIMITER)
                    .append(csRequestEnd)
                    .append(STATUS_DELIMITER)
                    .append(StringUtils.isEmpty(cashUnloadState) ? "" : cashUnloadState)
                    .append(".json");
            // Both paths are made absolute and normalized, so '..' segments in cashId, shopId,
            // shift numbers or state that climb out of targetDir make the file path fail the
            // startsWith check.
            Path baseDir = Paths.get(targetDir).toAbsolutePath().normalize();
            Path targetFile = Paths.get(path.toString()).toAbsolutePath().normalize();
            if (!targetFile.startsWith(baseDir) || targetFile.equals(baseDir)) {
                throw new RuntimeException("Message properties produce file path outside of target directory");
            }
            File file = fsUtils.safeCreateFile(path.toString());
            fsUtils.unzipAndWrite(file, body);
        } else {
            String message = "Message properties CSRequestBegin, CSRequestEnd, CSRequestBeginShift, CSRequestEndShift not correct set";
            log.warn(message);
            throw new RuntimeException(message);
        }
    }

    /**
     * Read by HandshakeRequestService to refuse connections while paused.
     */
    public boolean isPaused() {
        return onPause.get();
    }

    /**
     * Fails with a RuntimeException when the flag is already true; start() is the mirror and fails
     * when the flag is already false.
     */
    public void pause() {
        if (!onPause.compareAndSet(false, true)) {
            throw new RuntimeException("Service already paused");
        }
    }

    public void start() {
        if (!onPause.compareAndSet(true, false)) {
            throw new RuntimeException("Service already started!");
        }
    }

    /**
     * Copies the package metadata into the Thrift property object used by both forwarding clients;
     * the sale type enum is passed as its constant name.
     */
    private static SyncSalesProperty convertProperty(SalesPackage salesPackage) {
        SyncSalesProperty property = new SyncSalesProperty();
        property.setCashCode(salesPackage.getCashCode());
        property.setCashId(salesPackage.getCashId());
        property.setCashUnloadState(salesPackage.getCashUnloadState());
        property.setClusterId(salesPackage.getClusterId());
        property.setDateTimeBegin(salesPackage.getDateTimeBegin());
        property.setDateTimeEnd(salesPackage.getDateTimeEnd());
        property.setShiftNumberBegin(salesPackage.getShiftNumberBegin());
        property.setShiftNumberEnd(salesPackage.getShiftNumberEnd());
        property.setShopCode(salesPackage.getShopCode());
        property.setShopId(salesPackage.getShopId());
        property.setTypeOfSales(salesPackage.getTypeOfSales().name());
        return property;
    }

}
