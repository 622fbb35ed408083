/*
 * Maps a country code string to a flag drawable id and to an English display name, using two
 * parallel switches over the same 23 codes; each switch falls back to the United States entry for
 * any other code.
 */
package com.elverel.speedify.libs;

import kotlin.jvm.internal.Intrinsics;

public abstract class CountryUtils {
    /**
     * Matching is exact and case-sensitive, so "us" matches no case; a null code throws from the
     * Intrinsics check before the switch runs.
     */
    public static final int countryFlagRes(String country) {
        Intrinsics.checkNotNullParameter(country, "country");
        switch (country) {
            case "US":
                return DrawableRes.us;
            case "CA":
                return DrawableRes.ca;
            // United Kingdom uses the key "UK" here and in countryName, so both methods must keep
            // the same spelling.
            case "UK":
                return DrawableRes.uk;
            case "DE":
                return DrawableRes.de;
            case "FR":
                return DrawableRes.fr;
            case "ES":
                return DrawableRes.es;
            case "IT":
                return DrawableRes.it;
            case "KR":
                return DrawableRes.kr;
            case "SG":
                return DrawableRes.sg;
            case "JP":
                return DrawableRes.jp;
            case "HK":
                return DrawableRes.hk;
            case "AU":
                return DrawableRes.au;
            case "RU":
                return DrawableRes.ru;
            case "CH":
                return DrawableRes.ch;
            case "BR":
                return DrawableRes.br;
            case "MX":
                return DrawableRes.mx;
            case "IN":
                return DrawableRes.in;
            case "LT":
                return DrawableRes.lt;
            case "PL":
                return DrawableRes.pl;
            case "CZ":
                return DrawableRes.cz;
            case "DK":
                return DrawableRes.dk;
            case "NO":
                return DrawableRes.no;
            case "PT":
                return DrawableRes.pt;
        }
        // Codes that no case matches reach this line: for example "XX" returns DrawableRes.us, the
        // same country that countryName falls back to.
        return DrawableRes.us;
    }

    /**
     * Must list the same codes as countryFlagRes so that a flag and its name agree; a code added
     * to only one switch would get the US fallback from the other.
     */
    public static final String countryName(String country) {
        Intrinsics.checkNotNullParameter(country, "country");
        switch (country) {
            case "US":
                return "United States";
            case "CA":
                return "Canada";
            case "UK":
                return "United Kingdom";
            case "DE":
                return "Germany";
            case "FR":
                return "France";
            case "ES":
                return "Spain";
            case "IT":
                return "Italy";
            case "KR":
                return "South Korea";
            case "SG":
                return "Singapore";
            case "JP":
                return "Japan";
            case "HK":
                return "Hong Kong";
            case "AU":
                return "Australia";
            case "RU":
                return "Russia";
            case "CH":
                return "Switzerland";
            case "BR":
                return "Brazil";
            case "MX":
                return "Mexico";
            case "IN":
                return "India";
            case "LT":
                return "Lithuania";
            case "PL":
                return "Poland";
            case "CZ":
                return "Czech Republic";
            case "DK":
                return "Denmark";
            case "NO":
                return "Norway";
            case "PT":
                return "Portugal";
        }
        // Any unmatched code, e.g. "jp" in lower case, yields this name.
        return "United States";
    }
}
