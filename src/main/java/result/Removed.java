package result;

/**
 * Holds a removed [Node].
 */
final class Removed {
    public final Node value;

    public Removed(Node value) {
        this.value = value;
    }
    /**
     * Prints as Removed[value] using the node's own toString; a null value prints as "null".
     */
    @Override
    public String toString() {
        return "Removed[" + value + "]";
    }
}
