/*
 * Picks a language and country pair from the app context's current locale. A static table maps
 * each lowercase language code to the countries it is accepted with. resolveLocale falls back to
 * en/us when the locale lacks a language or a country, or when a listed language comes with an
 * unlisted country. Languages missing from the table pass through with their country unchecked.
 */
package com.cmcm.news.detail;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.news.MainEntry;

import java.util.Arrays;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

public class LocaleResolver {
    /**
     * Filled once in the static block and not changed afterwards; only containsKey and get are
     * used, so the TreeMap ordering does not affect lookups.
     */
    static private NavigableMap<String, List<String>> countriesByLanguage = new TreeMap<>();

    static {
        // Keys and country values are all lowercase; resolveLocale lowercases both locale parts
        // before matching, so en_US matches the "us" entry.
        countriesByLanguage.put("en",
                Arrays.asList("us",
                        "ca",
                        "gb",
                        "my",
                        "ph",
                        "in",
                        "au",
                        "sg",
                        "wd"));
        countriesByLanguage.put("ja",
                Arrays.asList("jp"));
        countriesByLanguage.put("pt",
                Arrays.asList("br"));
        countriesByLanguage.put("id",
                Arrays.asList("id",
                        "my"));
        countriesByLanguage.put("vi",
                Arrays.asList("vn"));
        countriesByLanguage.put("ms",
                Arrays.asList("my"));
        countriesByLanguage.put("zh",
                Arrays.asList("my",
                        "cn",
                        "hk",
                        "tw"));
        countriesByLanguage.put("tl",
                Arrays.asList("ph"));
        countriesByLanguage.put("th",
                Arrays.asList("th"));
        // The Indian languages from hi to bh all share this one-element list, so each one is
        // accepted only with country "in".
        List<String> indiaList = Arrays.asList("in");
        countriesByLanguage.put("hi", indiaList);
        countriesByLanguage.put("ta", indiaList);
        countriesByLanguage.put("te", indiaList);
        countriesByLanguage.put("ml", indiaList);
        countriesByLanguage.put("kn", indiaList);
        countriesByLanguage.put("mr", indiaList);
        countriesByLanguage.put("gu", indiaList);
        countriesByLanguage.put("bn", indiaList);
        countriesByLanguage.put("or", indiaList);
        countriesByLanguage.put("pa", indiaList);
        countriesByLanguage.put("ur", indiaList);
        countriesByLanguage.put("bh", indiaList);
        countriesByLanguage.put("ar",
                Arrays.asList("ab",
                        "sa"));
        countriesByLanguage.put("bg",
                Arrays.asList("bg"));
        countriesByLanguage.put("cs",
                Arrays.asList("cz"));
        countriesByLanguage.put("da",
                Arrays.asList("dk"));
        countriesByLanguage.put("de",
                Arrays.asList("at",
                        "ch",
                        "de"));
        countriesByLanguage.put("es",
                Arrays.asList("ar",
                        "cl",
                        "co",
                        "es",
                        "lm",
                        "mx",
                        "us"));
        countriesByLanguage.put("fr",
                Arrays.asList("ch",
                        "fr"));
        countriesByLanguage.put("hr",
                Arrays.asList("hr"));
        countriesByLanguage.put("hu",
                Arrays.asList("hu"));
        countriesByLanguage.put("it",
                Arrays.asList("it"));
        countriesByLanguage.put("ko",
                Arrays.asList("kr"));
        countriesByLanguage.put("nl",
                Arrays.asList("nl"));
        countriesByLanguage.put("no",
                Arrays.asList("no"));
        countriesByLanguage.put("pl",
                Arrays.asList("pl"));
        countriesByLanguage.put("ro",
                Arrays.asList("ro"));
        countriesByLanguage.put("ru",
                Arrays.asList("ru",
                        "ua"));
        countriesByLanguage.put("sk",
                Arrays.asList("sk"));
        countriesByLanguage.put("sl",
                Arrays.asList("si"));
        countriesByLanguage.put("sr",
                Arrays.asList("rs"));
        countriesByLanguage.put("sv",
                Arrays.asList("se"));
        countriesByLanguage.put("tr",
                Arrays.asList("tr"));
        countriesByLanguage.put("zh_hant",
                Arrays.asList("hk",
                        "tw"));
    }

    /**
     * first element in array is language, second is country
     */
    static public String[] resolveLocale() {
        String[] result = new String[2];
        // The locale is read from the application context at call time, so the result follows the
        // current configuration rather than the one in place when the class loaded.
        Context context = MainEntry.getAppContext();
        String language = context.getResources().getConfiguration().locale.getLanguage();
        String country = context.getResources().getConfiguration().locale.getCountry();

        // A missing language or a missing country each yields en/us on its own; for example, a
        // bare "fr" locale with no country returns en/us.
        if (TextUtils.isEmpty(language)) {
            result[0] = "en";
            result[1] = "us";
        } else if (TextUtils.isEmpty(country)) {
            result[0] = "en";
            result[1] = "us";
        } else {
            // The locale's original case is kept in the result, so en_US returns ["en", "US"];
            // lowercase is used only for the table check.
            result[0] = language;
            result[1] = country;
            String lowerLan = language.toLowerCase();
            // Example: for ja_US, "ja" maps to [jp] and "us" is not in it, so the result is en/us.
            // fi_FI has no table entry and stays fi/FI. en_GB passes because "gb" is listed.
            if (countriesByLanguage.containsKey(lowerLan)
                    && !countriesByLanguage.get(lowerLan).contains(country.toLowerCase())) {
                result[0] = "en";
                result[1] = "us";
            }
        }
        return result;
    }
}
