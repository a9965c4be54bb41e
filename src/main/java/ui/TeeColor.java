/*
 * Maps each tee code used by the course data to the two colour resources that draw it, fill first
 * and stroke second. The constants are declared in code order from 0 to 10, so each code also
 * equals the constant's ordinal.
 */
package ui;

import com.ixrilia.golfcount.R;

/**
 * The tee colours by their code (0 to 10, as the course data numbers them), each with its fill and
 * stroke colour resources. The order is the codes' order.
 */
public enum TeeColor {
    BLANCO(0, R.color.tee_blanco_fill, R.color.tee_blanco_stroke),
    AMARILLO(1, R.color.tee_amarillo_fill, R.color.tee_amarillo_stroke),
    AZUL(2, R.color.tee_azul_fill, R.color.tee_azul_stroke),
    ROJO(3, R.color.tee_rojo_fill, R.color.tee_rojo_stroke),
    DORADO(4, R.color.tee_dorado_fill, R.color.tee_dorado_stroke),
    VERDE(5, R.color.tee_verde_fill, R.color.tee_verde_stroke),
    AMATEUR(6, R.color.tee_amateur_fill, R.color.tee_amateur_stroke),
    TALAS_CLARAS(7, R.color.tee_talas_claras_fill, R.color.tee_talas_claras_stroke),
    TALAS_OSCURAS(8, R.color.tee_talas_oscuras_fill, R.color.tee_talas_oscuras_stroke),
    AZUL_OSCURO(9, R.color.tee_azul_oscuro_fill, R.color.tee_azul_oscuro_stroke),
    NEGRO(10, R.color.tee_negro_fill, R.color.tee_negro_stroke);

    private final int value;
    private final int fillColor;
    private final int strokeColor;

    TeeColor(int value, int fillColor, int strokeColor) {
        this.value = value;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
    }

    /**
     * The three getters box the stored int into an Integer. The colour getters return generated
     * R.color resource ids, which must still be resolved to get a colour.
     */
    public Integer getValue() {
        return this.value;
    }

    public Integer getFillColor() {
        return this.fillColor;
    }

    public Integer getStrokeColor() {
        return this.strokeColor;
    }
}
