/*
 * Holds a piece of manual text as an HTML/XML string, together with the symbols, circles and links
 * attached to it. getStringForDraw turns the markup into a styled CharSequence using Android's
 * Html parser. concatenateWithSpace builds a new instance that joins two texts with one space. It
 * moves the second text's symbol offsets so that they still point at the same characters.
 */
package com.example.manualparser.entities.content;

import android.os.Build;
import android.text.Html;

import com.example.manualparser.entities.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XMLTextType extends BaseEntity implements Serializable {
    @SerializedName("contentasXML")
    private String content = "";
    @SerializedName("symbols")
    private final List<TextSymbol> symbolList = new ArrayList<>();
    @SerializedName("circles")
    private final List<TextCircle> circleList = new ArrayList<>();
    /**
     * Has no SerializedName, so Gson uses the field name "links".
     */
    private final List<LinkSection> links = new ArrayList<>();

    public XMLTextType() {
    }

    /**
     * Private, so outside code cannot append to content; only concatenateWithSpace grows it, and
     * only on a fresh instance.
     */
    private void addText(String text) {
        content += text;
    }

    public CharSequence getStringForDraw() {
        // From API 24 (N) onwards, the flags request compact mode with single line breaks after
        // headings, paragraphs and list items. Older versions use the one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING |
                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST);
        } else {
            return Html.fromHtml(content);
        }

    }

    public String getTextAsString() {
        return content;
    }

    public List<TextSymbol> getSymbolList() {
        return symbolList;
    }

    public List<TextCircle> getCircleList() {
        return circleList;
    }

    public List<LinkSection> getLinks() {
        return links;
    }

    public void addCircle(TextCircle circle) {
        circleList.add(circle);
    }

    public void addLink(LinkSection linkSection) {
        this.links.add(linkSection);
    }

    private void addTextSymbol(TextSymbol textSymbol) {
        symbolList.add(textSymbol);
    }

    /**
     * Worked example: this is "ab" with a symbol at 1, and other is "cd" with a symbol at 0. The
     * result is "ab cd", keeps the symbol at 1, and gets a copy at 0+3=3, which is 'c'. This
     * text's symbol objects are reused, while other's are copied. Circles and links are not
     * carried into the result.
     */
    public XMLTextType concatenateWithSpace(XMLTextType other) {
        XMLTextType result = new XMLTextType();
        result.addText(this.getTextAsString() + " " + other.getTextAsString());

        //add symbols
        for (TextSymbol symbol : this.symbolList) {
            result.addTextSymbol(symbol);
        }
        //shift the other text's symbol positions past this text and the space
        int stepForText = this.content.length() + 1;
        for (int i = 0; i < other.getSymbolList().size(); i++) {
            TextSymbol newSymbol = new TextSymbol();
            TextSymbol oldSymbol = other.getSymbolList().get(i);
            newSymbol.setFont(oldSymbol.getFont());
            newSymbol.setValue(oldSymbol.getValue() + stepForText);
            result.addTextSymbol(newSymbol);
        }
        return result;
    }

    @Override
    public String toString() {
        return "XMLTextType [Content=" + content + ", symbolList=" + symbolList + "]";
    }
}
