/*
 * Function that returns its input unchanged; kind is stored but does not affect apply.
 */
package mappers;

import java.util.function.Function;

public final class IdentityMapper implements Function<Object, Object> {
    public final int kind;

    public IdentityMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return value;
    }
}
