/*
 * Lets a Spring Data query start at any row: offset and limit are fixed at construction, and next,
 * previousOrFirst and first each return a new request.
 */
package su.obvaza.meldevex.dao.util;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * A page request that starts at a row offset rather than at a page boundary.
 */
public class OffsetBasedPageRequest implements Pageable {

    private final int offset;
    private final int limit;

    public OffsetBasedPageRequest(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public int getPageNumber() {
        // Derived by integer division: offset 25, limit 10 gives page 2; a limit of 0 throws
        // ArithmeticException.
        return offset / limit;
    }

    @Override
    public int getPageSize() {
        return limit;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public Sort getSort() {
        return null;
    }

    @Override
    public Pageable next() {
        return new OffsetBasedPageRequest(offset + limit, limit);
    }

    @Override
    public Pageable previousOrFirst() {
        // Offset 5, limit 10 steps back to max(-5, 0) = 0; at offset 0 it returns first().
        return hasPrevious() ? new OffsetBasedPageRequest(Math.max(offset - limit, 0), limit) : first();
    }

    @Override
    public Pageable first() {
        return new OffsetBasedPageRequest(0, limit);
    }

    @Override
    public boolean hasPrevious() {
        return offset > 0;
    }
}
