package app.flow;

/**
 * Pairs a transform-and-resume operation with the flow it reads from.
 */
public interface Resolver {
    Object apply(t2.p_2 transform, n2.c_2 completion);

    F2.g source();
}
