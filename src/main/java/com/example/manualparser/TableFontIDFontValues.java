/*
 * Maps each constant to a text string and a table type; the string is decoded from a hex code
 * point once, when the enum is initialized. The constructor formats the number as an HTML
 * hexadecimal character reference and runs it through Android's Html parser. It uses the flags
 * overload on API level N and later and the single-argument overload before that. Every constant
 * declared here is tagged NORM, and the nested TableType lists the other tags a constant could
 * carry.
 */
package com.example.manualparser;

import android.os.Build;
import android.text.Html;

/**
 * Declaration order, not code-point order, sets ordinal() and the order of values(). For example,
 * V013 holds 0xF03E while V014 holds 0xF030, and 0xF03D appears only at V131. Inserting or moving
 * a constant therefore shifts the ordinals of every constant after it, and the V-numbers are
 * labels, not offsets into the code range.
 */
public enum TableFontIDFontValues
{
    V001(0xF021, TableType.NORM),
    V002(0xF023, TableType.NORM),
    V003(0xF024, TableType.NORM),
    V004(0xF025, TableType.NORM),
    V005(0xF026, TableType.NORM),
    V006(0xF027, TableType.NORM),
    V007(0xF028, TableType.NORM),
    V008(0xF029, TableType.NORM),
    V009(0xF02A, TableType.NORM),
    V010(0xF02B, TableType.NORM),
    V011(0xF02C, TableType.NORM),
    V012(0xF02D, TableType.NORM),
    V013(0xF03E, TableType.NORM),
    V014(0xF030, TableType.NORM),
    V015(0xF031, TableType.NORM),
    V016(0xF032, TableType.NORM),
    V017(0xF033, TableType.NORM),
    V018(0xF034, TableType.NORM),
    V019(0xF035, TableType.NORM),
    V020(0xF036, TableType.NORM),
    V021(0xF037, TableType.NORM),
    V022(0xF038, TableType.NORM),
    V023(0xF039, TableType.NORM),
    V024(0xF03A, TableType.NORM),
    V025(0xF03B, TableType.NORM),
    V026(0xF03C, TableType.NORM),
    V027(0xF03F, TableType.NORM),
    V028(0xF041, TableType.NORM),
    V029(0xF042, TableType.NORM),
    V030(0xF043, TableType.NORM),
    V031(0xF044, TableType.NORM),
    V032(0xF045, TableType.NORM),
    V033(0xF046, TableType.NORM),
    V034(0xF047, TableType.NORM),
    V035(0xF048, TableType.NORM),
    V036(0xF049, TableType.NORM),
    V037(0xF04A, TableType.NORM),
    V038(0xF04B, TableType.NORM),
    V039(0xF04C, TableType.NORM),
    V040(0xF04D, TableType.NORM),
    V041(0xF04E, TableType.NORM),
    V042(0xF04F, TableType.NORM),
    V043(0xF050, TableType.NORM),
    V044(0xF051, TableType.NORM),
    V045(0xF052, TableType.NORM),
    V046(0xF053, TableType.NORM),
    V047(0xF054, TableType.NORM),
    V048(0xF055, TableType.NORM),
    V049(0xF056, TableType.NORM),
    V050(0xF057, TableType.NORM),
    V051(0xF058, TableType.NORM),
    V052(0xF059, TableType.NORM),
    V053(0xF05A, TableType.NORM),
    V054(0xF079, TableType.NORM),
    V055(0xF0A8, TableType.NORM),
    V056(0xF0A9, TableType.NORM),
    V057(0xF0A7, TableType.NORM),
    V058(0xF05B, TableType.NORM),
    V059(0xF05C, TableType.NORM),
    V060(0xF05D, TableType.NORM),
    V061(0xF05E, TableType.NORM),
    V062(0xF061, TableType.NORM),
    V063(0xF062, TableType.NORM),
    V064(0xF063, TableType.NORM),
    V065(0xF064, TableType.NORM),
    V066(0xF065, TableType.NORM),
    V067(0xF066, TableType.NORM),
    V068(0xF067, TableType.NORM),
    V069(0xF068, TableType.NORM),
    V070(0xF069, TableType.NORM),
    V071(0xF06A, TableType.NORM),
    V072(0xF0AA, TableType.NORM),
    V073(0xF06E, TableType.NORM),
    V074(0xF06F, TableType.NORM),
    V075(0xF070, TableType.NORM),
    V076(0xF071, TableType.NORM),
    V077(0xF072, TableType.NORM),
    V078(0xF075, TableType.NORM),
    V079(0xF076, TableType.NORM),
    V080(0xF077, TableType.NORM),
    V081(0xF078, TableType.NORM),
    V082(0xF07A, TableType.NORM),
    V083(0xF07B, TableType.NORM),
    V084(0xF07C, TableType.NORM),
    V085(0xF07D, TableType.NORM),
    V086(0xF07E, TableType.NORM),
    V087(0xF0AB, TableType.NORM),
    V088(0xF0AC, TableType.NORM),
    V089(0xF06B, TableType.NORM),
    V090(0xF0C7, TableType.NORM),
    V091(0xF0A1, TableType.NORM),
    V092(0xF0A2, TableType.NORM),
    V093(0xF0A3, TableType.NORM),
    V094(0xF0A4, TableType.NORM),
    V095(0xF0A5, TableType.NORM),
    V096(0xF0FF, TableType.NORM),
    V097(0xF022, TableType.NORM),
    V098(0xF02E, TableType.NORM),
    V099(0xF02F, TableType.NORM),
    V100(0xF040, TableType.NORM),
    V101(0xF0A6, TableType.NORM),
    V102(0xF05F, TableType.NORM),
    V103(0xF060, TableType.NORM),
    V104(0xF0AD, TableType.NORM),
    V105(0xF0AE, TableType.NORM),
    V106(0xF0AF, TableType.NORM),
    V107(0xF0B0, TableType.NORM),
    V108(0xF0B1, TableType.NORM),
    V109(0xF0B2, TableType.NORM),
    V110(0xF0B3, TableType.NORM),
    V111(0xF0B5, TableType.NORM),
    V112(0xF0B6, TableType.NORM),
    V113(0xF0B7, TableType.NORM),
    V114(0xF0B8, TableType.NORM),
    V115(0xF0B9, TableType.NORM),
    V116(0xF0BA, TableType.NORM),
    V117(0xF0BB, TableType.NORM),
    V118(0xF0BC, TableType.NORM),
    V119(0xF0BD, TableType.NORM),
    V120(0xF0BE, TableType.NORM),
    V121(0xF073, TableType.NORM),
    V122(0xF0BF, TableType.NORM),
    V123(0xF0C0, TableType.NORM),
    V124(0xF0C1, TableType.NORM),
    V125(0xF06C, TableType.NORM),
    V126(0xF0C3, TableType.NORM),
    V127(0xF0C4, TableType.NORM),
    V128(0xF06D, TableType.NORM),
    V129(0xF0C6, TableType.NORM),
    V130(0xF0C5, TableType.NORM),
    V131(0xF03D, TableType.NORM),
    V132(0xF0B4, TableType.NORM),
    V133(0xF074, TableType.NORM),
    V134(0xF0C2, TableType.NORM),
    V135(0xF0C8, TableType.NORM),
    V136(0xF0C9, TableType.NORM),
    V137(0xF0CA, TableType.NORM),
    V138(0xF0CB, TableType.NORM),
    V139(0xF0CC, TableType.NORM),
    V140(0xF0CD, TableType.NORM),
    V141(0xF0CE, TableType.NORM),
    V142(0xF0CF, TableType.NORM),
    V143(0xF0D0, TableType.NORM),
    V144(0xF0D1, TableType.NORM),
    V145(0xF0D2, TableType.NORM),
    V146(0xF0D3, TableType.NORM),
    V147(0xF0D4, TableType.NORM),
    V148(0xF0D5, TableType.NORM),
    V149(0xF0D6, TableType.NORM),
    V150(0xF0D7, TableType.NORM),
    V151(0xF0D8, TableType.NORM),
    V152(0xF0D9, TableType.NORM),
    V153(0xF0DA, TableType.NORM),
    V154(0xF0DB, TableType.NORM),
    V155(0xF0DC, TableType.NORM),
    V156(0xF0DD, TableType.NORM),
    V157(0xF0DE, TableType.NORM),
    V158(0xF0DF, TableType.NORM);
    /**
     * Text produced by the constructor from the code point; being final, it is fixed for the
     * enum's lifetime.
     */
    private final String mValue;
    /**
     * Table tag passed with the constant, NORM for every entry above.
     */
    private final TableType mType;

    /**
     * Runs once per constant during class initialization, so the Html parsing for all constants
     * happens together on first use of the enum.
     */
    TableFontIDFontValues(int value, TableType type)
    {
        // Decode the private-use code point through an HTML character reference
        String convertedHtmlString = String.format("&#x%X;",value);
        // Html.fromHtml(String, int) exists only from API level N, so older devices take the
        // single-argument overload instead; toString() drops any span markup and keeps just the
        // text.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
            mValue = Html.fromHtml(convertedHtmlString,Html.FROM_HTML_MODE_COMPACT).toString();
        else
            mValue = Html.fromHtml(convertedHtmlString).toString();
        // The type is stored as given; nothing ties it to the code point.
        mType = type;
    }

    /**
     * Tags a constant with a table variant; NORM, the first-declared value, is the one each entry
     * above uses.
     */
    public enum TableType
    {
        NORM,
        AUDI,
        SEAT,
        SKODA,
        VW
    }
}
