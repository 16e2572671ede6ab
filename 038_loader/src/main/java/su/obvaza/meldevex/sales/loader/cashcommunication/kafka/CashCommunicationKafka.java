package su.obvaza.meldevex.sales.loader.cashcommunication.kafka;

import java.nio.charset.StandardCharsets;

import lombok.RequiredArgsConstructor;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.sales.loader.cashcommunication.thriftapi.SyncSalesProperty;

/**
 * Publishes a sale file (the zip as received) to a Kafka topic, keyed by cash id, with each set
 * field of the property as a header. Waits for the broker's acknowledgement.
 */
@Component
@RequiredArgsConstructor
public class CashCommunicationKafka {
    private final KafkaTemplate<String, byte[]> kafkaTemplate;

    @Value("${features.kafka.topic:sales}")
    private String topic;

    public void loadSaleFile(byte[] saleFile, SyncSalesProperty property) throws Exception {
        var record = new ProducerRecord<>(topic, property.getCashId(), saleFile);
        for (var field : SyncSalesProperty._Fields.values()) {
            if (property.isSet(field)) {
                record.headers().add(field.getFieldName(), ((String) property.getFieldValue(field)).getBytes(StandardCharsets.UTF_8));
            }
        }
        kafkaTemplate.send(record).get();
    }
}
