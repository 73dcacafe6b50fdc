/*
 * A collapsible row that wraps a StaticModulView holding one manual module entity. init gives the
 * row full width and weight 1, inflates the module row layout through the inherited inflate(int),
 * and finds the inner module view. setCurrentModul hands the entity to the inner view and has it
 * build its content. getModul reads the entity back from that inner view. initializeContent is
 * left empty, because the content is built in setCurrentModul.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulEntity;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.StaticModulView;

public class DynamicModulView  extends BaseCollapsableView {

    private StaticModulView modulView;

    public DynamicModulView(Context context) {
        super(context);
        init();
    }
    public DynamicModulView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public DynamicModulView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void initializeContent() {
    }

    public ManualModulEntity getModul(){
        return modulView.getModul();
    }

    private void init(){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        setLayoutParams(lp);

        inflate(R.layout.row_manual_modul);
        modulView = (StaticModulView) findViewById(R.id.manual_modul_content_container);
    }

    /**
     * The entity is set before initializeContent(true) runs, so the inner view builds its content
     * from this module.
     */
    public void setCurrentModul(ManualModulEntity modul){
        modulView.setModul(modul);
        modulView.initializeContent(true);
    }
}
