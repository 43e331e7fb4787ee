// Stand-in for the outside scales library (netscales), which cannot be had here:
// holds only what this project uses (the type of Scale.weightBarcodeType / pieceBarcodeType).
package su.obvaza.netscales;

/**
 * Тип штрихкода на этикетке весов
 */
public enum BarcodeType {
    EAN13,
    CODE128
}
