package com.nn.smartpark.ui.view.dialog;

/**
 * Dialog Theme:Light, Dark
 */
public enum Theme{
    /**
     * Ordinals follow declaration order: LIGHT is 0, DARK is 1.
     */
    LIGHT,
    DARK
}
