/*
 * Streams `CashInfo` objects to an `OutputStream` as one JSON array written piece by piece. The
 * constructor writes "[", each `sendToOutput` appends one serialized element and flushes, and
 * `closeStream` writes "]". A shared lock keeps the separator and element of one call from mixing
 * with another thread's writes. Callers must call `closeStream` once, after the last send, for the
 * output to be a valid array; with no sends the result is "[]".
 */
package su.obvaza.meldevex.rest.controller.lock;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.CashInfo;

/**
 * The underlying stream is never closed here; the caller keeps ownership of it.
 */
public class CashInfoOutputStream {
    private final Lock lock = new ReentrantLock();
    private final OutputStream result;
    private final ObjectMapper mapper = new ObjectMapper();
    private final AtomicBoolean isFirst = new AtomicBoolean(true);

    public CashInfoOutputStream(OutputStream streamOutput) {
        result = streamOutput;
        try {
            result.write("[".getBytes());
        } catch (IOException e) {
            throw new IllegalStateException("Can't write opening bracket!", e);
        }
    }

    public void sendToOutput(CashInfo cashInfo) {
        lock.lock();
        try {
            // `getAndSet(false)` returns true only on the first call, so a comma precedes every
            // element but the first. Two elements give "[\n{...},\n{...}".
            if (!isFirst.getAndSet(false)) {
                result.write(",".getBytes());
            }
            String json = String.format("%n%s", mapper.writeValueAsString(cashInfo));
            // `getBytes()` with no argument encodes with the platform default charset.
            result.write(json.getBytes());
            result.flush();
        } catch (IOException e) {
            throw new IllegalStateException("Can't get cash info data!", e);
        } finally {
            lock.unlock();
        }
    }

    public void closeStream() {
        lock.lock();
        try {
            // Nothing prevents a later `sendToOutput` from writing after the closing bracket.
            result.write("]".getBytes());
            result.flush();
        } catch (IOException e) {
            throw new IllegalStateException("Can't write closing bracket!", e);
        } finally {
            lock.unlock();
        }
    }
}
