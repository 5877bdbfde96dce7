/*
 * Contract for items that give display text, upload-format text and a color.
 */
package app.mention;

public interface Formattable {

    String showText();

    String uploadFormatText();

    int color();
}
