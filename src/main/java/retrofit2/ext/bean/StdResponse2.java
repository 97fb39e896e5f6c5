package retrofit2.ext.bean;

/**
 * A standard reply whose data is declared with two type arguments, {@code StdResponse2<D, E>};
 * after conversion the converter hands both raw types to {@link #performTransform(Class, Class)}.
 */
public class StdResponse2<D, E> extends StdResponse<D> {

    /**
     * Lets data that transforms itself finish its set-up; the declared types are given for data that
     * needs them.
     */
    public void performTransform(Class<?> dataType, Class<?> extraType) {
        // At this level the result is the same as performTransformIfNeed, whatever types are
        // given.
        performTransformIfNeed();
    }
}
