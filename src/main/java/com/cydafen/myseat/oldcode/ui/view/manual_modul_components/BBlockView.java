/*
 * Renders one BBlock entity as a vertical LinearLayout: a styled title, then one child view per
 * description entry chosen by its first non-null content kind, then one TabelleView per table. The
 * entity is set only by the two-argument constructor, which then calls init; the other
 * constructors build nothing. Bullet enumerations are drawn inline by drawModulPunktEnum as an
 * optional introduction text followed by one RedPunkt per item.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.content.Context;
import android.graphics.Color;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulBBlockEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulDescriptionEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulPunktEnumEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.punkt.RedPunkt;
import com.cydafen.myseat.oldcode.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Model representation of an BBlock
 */
public class BBlockView extends LinearLayout {
    /**
     * Source entity; it must be assigned before init runs, because init reads it immediately.
     */
    private ManualModulBBlockEntity mBblock;

    public BBlockView(Context context, final ManualModulBBlockEntity pBblock) {
        super(context);
        mBblock = pBblock;
        init();
    }

    public BBlockView(final Context context) {
        super(context);
    }

    public BBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        // add Title of BBlock
        SeatTextView textViewTitleBBlock = new SeatTextView(getContext(), true);

        // Full width and content height, set on both this block and its title.
        final LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        textViewTitleBBlock.setLayoutParams(layoutParams);
        // The title goes through TextFormatter.buildStringForView, as in the other block views.
        textViewTitleBBlock.setText(TextFormatter.getInstance(getContext()).buildStringForView(mBblock.getTitle()));
        textViewTitleBBlock.setTextAppearance(getContext(), R.style.SeatFontType3);
        textViewTitleBBlock.applyTypeface("seat_font_redesign");
        textViewTitleBBlock.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
        textViewTitleBBlock.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        // 0 dp gives 0 px, so only the 5 dp bottom padding separates the title from the content.
        int paddingLR = (int) DimensionUtils.convertDpToPixel(0, getContext());
        textViewTitleBBlock.setPadding(paddingLR, paddingLR, paddingLR, (int) DimensionUtils.convertDpToPixel(5, getContext()));
        addView(textViewTitleBBlock);

        // add Description of BBlock
        if (mBblock.getDescription() != null) {
            // Each description entry adds at most one view. The checks run in this order:
            // paragraphs, display lines, bullet enumeration, definition list, LegendM, legend. The
            // first non-null kind wins, so an entry with both paragraphs and a definition list
            // shows only the paragraph, and an entry with none adds nothing.
            for (ManualModulDescriptionEntity description : mBblock.getDescription()) {
                if (description.getParagraphs() != null) {
                    ParagraphView objParagraphView = new ParagraphView(getContext(), description.getParagraphs());
                    addView(objParagraphView);
                } else if (description.getDispZeiles() != null) {
                    DispZeileView objDispZeileView = new DispZeileView(getContext(), description.getDispZeiles());
                    addView(objDispZeileView);
                } else if (description.getDispZeiles() != null) {
                    DispZeileView objDispZeileView = new DispZeileView(getContext(), description.getDispZeiles());
                    addView(objDispZeileView);
                } else if (description.getDispZeiles() != null) {
                    DispZeileView objDispZeileView = new DispZeileView(getContext(), description.getDispZeiles());
                    addView(objDispZeileView);
                } else if (description.getPunktEnums() != null) {
                    drawModulPunktEnum(description.getPunktEnums());
                } else if (description.getDefList() != null) {
                    DefListeView defListeView = new DefListeView(getContext(), description.getDefList());
                    addView(defListeView);
                } else if (description.getLegendMs() != null) {
                    LegendeMView objLegendeMView = new LegendeMView(getContext(), description.getLegendMs());
                    addView(objLegendeMView);
                } else if (description.getLegends() != null) {
                    LegendeView objLegendeView = new LegendeView(getContext(), description.getLegends());
                    addView(objLegendeView);
                }
            }
        }
        // add Tabellen
        for (final ManualModulTabelleEntity tabelleEntity : mBblock.getTabelleList()) {
            TabelleView objTabelleView = new TabelleView(getContext(), tabelleEntity);
            addView(objTabelleView);
        }
    }

    /**
     * The introduction is shown only when it, its content and its HTML content are all non-null
     * and the HTML content is non-empty.
     */
    private void drawModulPunktEnum(final ManualModulPunktEnumEntity pPunktEnumEntity) {
        if (pPunktEnumEntity.getIntroduction() != null &&
                pPunktEnumEntity.getIntroduction().getContent() != null &&
                pPunktEnumEntity.getIntroduction().getHtmlContent() != null &&
                pPunktEnumEntity.getIntroduction().getHtmlContent().length() != 0) {
            final SeatTextView textViewSeatTextView = new SeatTextView(getContext(), true);
            // The HTML content string is set directly, without TextFormatter, and drawn in black.
            textViewSeatTextView.setText(pPunktEnumEntity.getIntroduction().getHtmlContent());
            textViewSeatTextView.applyTypeface("seat_font_redesign");
            textViewSeatTextView.setTextColor(Color.BLACK);
            textViewSeatTextView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
            addView(textViewSeatTextView);
        }
        // Copies the punkt collection into a list for indexed reading. Each item becomes a
        // RedPunkt filled by generateView and added in the collection's iteration order.
        final List<ManualModulTextTypeEntity> list = new ArrayList(pPunktEnumEntity.getPunkts());
        for (int i = 0; i < list.size(); i++) {
            final ManualModulTextTypeEntity data = list.get(i);
            RedPunkt redPunkt = new RedPunkt(getContext());
            redPunkt.generateView(data);
            addView(redPunkt);
        }
    }
}
