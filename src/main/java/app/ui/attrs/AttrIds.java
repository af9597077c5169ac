/*
 * Declares two public constant int tables: IDS with two entries and MORE_IDS with seven. They
 * carry no behavior.
 */
package app.ui.attrs;

public abstract class AttrIds {
    public static final int[] IDS = {
        2130969255,
        2130969715,
    };
    public static final int[] MORE_IDS = {
        16842931,
        2130969269,
        2130969270,
        2130969271,
        2130969320,
        2130969333,
        2130969334,
    };
}
