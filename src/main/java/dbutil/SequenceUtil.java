/*
 * Returns the source passed through the mapper; neither flag affects the result.
 */
package dbutil;

import mappers.IdentityMapper;

public final class SequenceUtil {
    public static Object query(Object source, boolean readOnly, boolean inTransaction, IdentityMapper mapper) {
        return mapper.apply(source);
    }
}
