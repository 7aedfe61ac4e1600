/*
 * Supplies the current locale and the language tag as strings.
 */
package locale;

public interface LocaleProvider {

    String getLocale();

    String getLanguageTag();

}
