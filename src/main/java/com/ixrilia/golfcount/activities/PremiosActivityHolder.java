/*
 * Holds one fixed PremiosActivity reference in a final field.
 */
package com.ixrilia.golfcount.activities;

public final class PremiosActivityHolder {
    public final PremiosActivity activity;

    public PremiosActivityHolder(PremiosActivity activity) {
        this.activity = activity;
    }
}
