/*
 * Declares one public constant int table, IDS, with twelve entries. It carries no behavior.
 */
package app.ui.styles;

public abstract class StyleableIds {
    public static final int[] IDS = {
        16842948,
        16842987,
        16842993,
        2130969094,
        2130969095,
        2130969096,
        2130969097,
        2130969098,
        2130969267,
        2130969608,
        2130969678,
        2130969696,
    };
}
