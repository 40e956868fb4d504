package flow.core;

abstract class BlockFlow extends d0.e_2 {
    private final Q.p_2 block;

    public BlockFlow(Q.p_2 block, H.g context, int capacity, b0.a_2 onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.block = block;
    }

    @Override
    protected Object g(b0.r_2 scope, H.d_2 continuation) {
        Object invoke = block.invoke(scope, continuation);
        if (invoke == I.b_2.c()) {
            return invoke;
        }
        return D.C_2.a;
    }

    @Override
    public String toString() {
        // Example: "block[B] -> " followed by the superclass text.
        return "block[" + block + "] -> " + super.toString();
    }
}
