/*
 * Shows the crash screen: it inflates the base layout, sets up the toolbar with the logo and no
 * title, attaches a CrashScreenFragment to the content frame and binds it to a
 * CrashScreenPresenter together with this activity, then calls BluetoothUtils.canScan with true.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.presenter.CrashScreenPresenter;
import com.cydafen.myseat.oldcode.ui.fragment.CrashScreenFragment;
import com.cydafen.myseat.oldcode.utils.ActivityUtils;
import com.cydafen.myseat.oldcode.utils.BluetoothUtils;

public class CrashScreenActivity extends BaseActivity  {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setUpWhiteToolbar();
        setShowSeatLogo(true);
        setToolbarTitle(null);
        new CrashScreenPresenter(this,initFragment());
        BluetoothUtils.canScan(true);
    }

    /**
     * Reuses the fragment the fragment manager restored after recreation; a new one is added only
     * when contentFrame holds none, so the frame never gets a second copy.
     */
    private CrashScreenFragment initFragment() {
        CrashScreenFragment crashScreenFragment = (CrashScreenFragment)
                getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (crashScreenFragment == null) {
            crashScreenFragment = CrashScreenFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), crashScreenFragment, R.id.contentFrame);
        }
        return crashScreenFragment;
    }

    private void setUpWhiteToolbar() {
        View viewById = findViewById(R.id.toolbar_layout);
        // Skipped when the inflated layout has no toolbar_layout view.
        if (viewById != null) {
            setToolbarLayout(viewById);
        }
    }
}
