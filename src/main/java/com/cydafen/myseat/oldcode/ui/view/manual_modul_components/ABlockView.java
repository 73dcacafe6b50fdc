/*
 * Renders one ABlock entity as a vertical LinearLayout: a styled title, followed for each
 * description entry by a ParagraphView and/or a HyphenView. Hyphen text is loaded again from the
 * database by id through DatabaseHelper's DAO before its HyphenView is built. Only the constructor
 * that takes the entity calls init, so the other constructors leave the layout empty.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.manual.ManualModulABlockEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulDescriptionEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulHypenTextEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.utils.DimensionUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * Model representation of an ABlock
 */
public class ABlockView extends LinearLayout {
    /**
     * Set only by the entity constructor, which must assign it before init reads it.
     */
    private ManualModulABlockEntity mABlock;

    public ABlockView(Context context, final ManualModulABlockEntity pABlock) {
        super(context);
        mABlock = pABlock;
        init();
    }

    public ABlockView(final Context context) {
        super(context);
    }

    public ABlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ABlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        final LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // add Title of ABlock
        SeatTextView textViewTitleABlock = new SeatTextView(getContext(), true);

        textViewTitleABlock.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The title goes through TextFormatter.buildStringForView before it is displayed.
        textViewTitleABlock.setText(TextFormatter.getInstance(getContext()).buildStringForView(mABlock.getTitle()));
        textViewTitleABlock.setTextAppearance(getContext(), R.style.SeatFontType3);
        textViewTitleABlock.applyTypeface("seat_bcn_bold");
        textViewTitleABlock.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
        textViewTitleABlock.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        // 0 dp converts to 0 px, so only the 5 dp bottom padding separates the title from the
        // content.
        int paddingLR = (int) DimensionUtils.convertDpToPixel(0, getContext());
        textViewTitleABlock.setPadding(paddingLR, paddingLR, paddingLR, (int) DimensionUtils.convertDpToPixel(5, getContext()));
        addView(textViewTitleABlock);

        // add all Paragraphs of ABlock
        if (mABlock.getDescription() != null) {
            // Paragraphs and hyphen texts are checked separately, so one description entry can add
            // both views, with the paragraph first.
            for (final ManualModulDescriptionEntity description : mABlock.getDescription()) {
                // Paragraph
                if (description.getParagraphs() != null) {
                    ParagraphView paragraphView = new ParagraphView(getContext(), description.getParagraphs());
                    addView(paragraphView);
                }
                if (description.getHypenTexts() != null) {
                    // A SQLException from the lookup is printed and only that hyphen block is
                    // skipped; the remaining entries still render.
                    try {
                        getHyphenTexts(description);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Queries the "id" column with the id of the description's hyphen-text reference, then appends
     * a HyphenView built from the first match after the current children.
     */
    private void getHyphenTexts(final ManualModulDescriptionEntity description) throws SQLException {
        List<ManualModulHypenTextEntity> hypenTextsDB = DatabaseHelper.
                getHelper().
                getManualModulHypenTextDao().
                queryForEq("id", description.getHypenTexts().getId());

        // An empty query result makes get(0) throw IndexOutOfBoundsException.
        ManualModulHypenTextEntity hypenTextEntity = hypenTextsDB.get(0);
        HyphenView objHyphenView = new HyphenView(getContext(), hypenTextEntity);
        addView(objHyphenView);
    }
}
