/*
 * Builds a definition list. The entity's texts are split by type into "Terms" and "Defs" (compared
 * case-insensitively), other types are dropped, and each term is paired with the definition at the
 * same index in an inflated row. Order within each group follows the entity's text order.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulDefListEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;

import java.util.ArrayList;
import java.util.List;

public class DefListeView extends LinearLayout {

    private final ManualModulDefListEntity mDefListe;

    public DefListeView(Context context, final ManualModulDefListEntity pDefLists) {
        super(context);
        this.mDefListe = pDefLists;
        init();
    }

    private void init() {
        final LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
        setLayoutParams(layoutParams);

        final List<ManualModulTextTypeEntity> listOfDefSentences = new ArrayList<>();
        final List<ManualModulTextTypeEntity> listOfTermsSentences = new ArrayList<>();
        for (final ManualModulTextTypeEntity data : mDefListe.getTexts()) {
            if (data.getType().equalsIgnoreCase("Defs")) listOfDefSentences.add(data);
            else if (data.getType().equalsIgnoreCase("Terms")) listOfTermsSentences.add(data);
        }
        // Rows are driven by the term count and pairing is by index. Texts [Terms A, Defs a, Terms
        // B, Defs b] yield rows A–a and B–b. A term with no definition at its index throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < listOfTermsSentences.size(); i++) {
            // Inflated with attachToRoot false so the row can be filled before addView adds it
            // with the params from its layout.
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_defliste_manual_item, this, false);

            SeatTextView viewDefListeItemTerms = view.findViewById(R.id.view_defliste_item_icon);
            viewDefListeItemTerms.setText(TextFormatter.getInstance(getContext()).buildStringForView(listOfTermsSentences.get(i)));
            SeatTextView viewDefListeItemDefs = view.findViewById(R.id.view_defliste_item_text);
            viewDefListeItemDefs.setText(TextFormatter.getInstance(getContext()).buildStringForView(listOfDefSentences.get(i)));

            addView(view);
        }
    }
}
