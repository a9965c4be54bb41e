package app.dialog;

/**
 * Marks the scorecard screen that MethodSelectorFragment reports method and toggle changes to.
 */
public interface GameCardListener {
}
