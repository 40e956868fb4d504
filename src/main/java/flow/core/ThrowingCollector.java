package flow.core;

/**
 * Collector that throws the given error on every emitted value.
 */
public final class ThrowingCollector implements FlowCollector {
    private final Throwable error;

    public ThrowingCollector(Throwable error) {
        this.error = error;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        // Never returns normally; sneakyThrow always throws.
        throw ThrowingCollector.<RuntimeException>sneakyThrow(error);
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
