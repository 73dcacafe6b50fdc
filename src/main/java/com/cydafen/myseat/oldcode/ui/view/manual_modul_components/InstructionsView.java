/*
 * Stacks the parts of an instruction description vertically in a fixed order: paragraph text, then
 * hyphen text, then the ABlockView. Each part is added only when the entity supplies it.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cydafen.myseat.database.entities.manual.ManualModulDescriptionEntity;

public class InstructionsView extends LinearLayout {

    private ManualModulDescriptionEntity mInstructions;

    /**
     * Constructors that take no entity leave mInstructions null and never call init(), so such a
     * view has no children.
     */
    public InstructionsView(Context context) {
        super(context);
    }

    public InstructionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstructionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InstructionsView(Context context, ManualModulDescriptionEntity instructions) {
        super(context);
        mInstructions = instructions;
        init();

    }

    private void init() {
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // A null getter result just skips that child. The order of these checks is the on-screen
        // order.
        if (mInstructions.getParagraphs() != null) {
            ParagraphView paragraph = new ParagraphView(getContext(), mInstructions.getParagraphs());
            addView(paragraph);
        }
        if (mInstructions.getHypenTexts() != null) {
            HyphenView hyphen = new HyphenView(getContext(), mInstructions.getHypenTexts());
            addView(hyphen);
        }
        if (mInstructions.getaBlocks() != null) {
            ABlockView ablock = new ABlockView(getContext(), mInstructions.getaBlocks());
            addView(ablock);
        }
    }

}
