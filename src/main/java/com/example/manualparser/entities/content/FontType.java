/*
 * Maps font names from the parsed source onto a fixed set of font families. getFromString accepts
 * both the plain family name and its symbol-font alias, and it maps any unrecognised name to
 * NormA.
 */
package com.example.manualparser.entities.content;

public enum FontType {
    VolkswagenA, VolkswagenB, VolkswagenC, VolkswagenD, VolkswagenE,
    AudiA, AudiB, AudiC,
    SkodaA, SkodaB, SkodaC,
    LeonA,
    NormA,
    Void;

    /**
     * For example, "VwSymboleB" and "VolkswagenB" both give VolkswagenB, and "SeatSymboleA" gives
     * LeonA. This method never returns Void, which TextSymbol uses as its initial font. Because a
     * string switch dereferences its argument, a null name throws NullPointerException.
     */
    public static FontType getFromString(String fontValue) {
        switch (fontValue) {
            case "AudiA":
            case "AudiSymboleA":
                return AudiA;
            case "AudiB":
            case "AudiSymboleB":
                return AudiB;
            case "AudiC":
            case "AudiSymboleC":
                return AudiC;
            case "SkodaA":
            case "SkodaSymboleA":
                return SkodaA;
            case "SkodaB":
            case "SkodaSymboleB":
                return SkodaB;
            case "SkodaC":
            case "SkodaSymboleC":
                return SkodaC;
            case "VolkswagenA":
            case "VwSymboleA":
                return VolkswagenA;
            case "VolkswagenB":
            case "VwSymboleB":
                return VolkswagenB;
            case "VolkswagenC":
            case "VwSymboleC":
                return VolkswagenC;
            case "VolkswagenD":
            case "VwSymboleD":
                return VolkswagenD;
            case "VolkswagenE":
            case "VwSymboleE":
                return VolkswagenE;
            case "LeonA":
            case "SeatSymboleA":
                return LeonA;
            case "NormA":
            case "VwNormSymboleA":
                return NormA;
            // An unknown name falls back to NormA rather than Void, so every non-null input yields
            // a concrete family.
            default:
                return NormA;
        }
    }
}
