/*
 * Enumerates the five regions a caller can select.
 */
package app.push2;

public enum Region {
    China,
    Global,
    Europe,
    Russia,
    India
}
