/*
 * Hosts symbol recognition. It inflates the base layout, gives the toolbar a localized title and a
 * back button, attaches a SymbolRecognitionFragment to the content frame, and binds it to a
 * SymbolRecognitionPresenter with the application context. ManualDetailActivity returns here
 * through makeIntent.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.presenter.SymbolRecognitionPresenter;
import com.cydafen.myseat.oldcode.ui.fragment.SymbolRecognitionFragment;
import com.cydafen.myseat.oldcode.utils.ActivityUtils;

import net.norlanex.localresmanager.ResourceManager;

public class SymbolRecognitionActivity extends BaseActivity {

    public static Intent makeIntent(Context context) {
        return new Intent(context, SymbolRecognitionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setUpWhiteToolbar();
        init();
    }

    /**
     * Reuses the fragment found in contentFrame after recreation instead of adding a second one;
     * the presenter gets the application context, not this activity.
     */
    private void init() {
        SymbolRecognitionFragment symbolRecognitionFragment = (SymbolRecognitionFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (symbolRecognitionFragment == null) {
            symbolRecognitionFragment = SymbolRecognitionFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), symbolRecognitionFragment, R.id.contentFrame);

        }
        new SymbolRecognitionPresenter(symbolRecognitionFragment,getApplicationContext());
    }

    private void setUpWhiteToolbar() {
        // The title is looked up before the null check, so it is fetched even when no
        // toolbar_layout view exists.
        String textTitle = ResourceManager.getInstance(this).getText("myseat_symbolrecognition_text_title").toString();
        View viewById = findViewById(R.id.toolbar_layout);
        if (viewById != null) {
            setToolbarLayout(viewById);
            setToolbarTitle(textTitle);
            showToolbarBackButton(true, "HEL02_0-Help_Symbol_Recognition");
        }
    }

}
