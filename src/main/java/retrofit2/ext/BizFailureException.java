/*
 * Exception in the IOException family that carries an arbitrary payload object, which can be read
 * raw, through an unchecked cast, or through a checked class cast.
 */
package retrofit2.ext;

import java.io.IOException;

@SuppressWarnings("unused")
public final class BizFailureException extends IOException {
    private Object bizData;

    public BizFailureException(Object bizData) {
        this.bizData = bizData;
    }

    public Object getBizData() {
        return bizData;
    }

    /**
     * The unchecked cast does no check here, so a wrong type only fails with ClassCastException
     * where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBizDataCast() {
        return (T) bizData;
    }

    @SuppressWarnings("unused")
    public <T> T getBizDataCast(Class<T> type) {
        return type.cast(bizData);
    }
}
