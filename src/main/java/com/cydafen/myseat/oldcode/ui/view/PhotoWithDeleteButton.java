/*
 * Shows a photo with a delete icon over it. setImage loads the given URI into the image and makes
 * a tap on the icon report the given position to the accident report presenter. The presenter is
 * read only when the icon is tapped, so it must be set before then.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.presenter.contract.NewAccidentReportNextContract;
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils;

public class PhotoWithDeleteButton extends RelativeLayout {
    /**
     * Read inside the delete click handler, not in setImage, so it may be set before or after
     * setImage but must be set before a tap.
     */
    private NewAccidentReportNextContract.Presenter presenter;

    public PhotoWithDeleteButton(Context context) {
        super(context);
        initialize();
    }

    public PhotoWithDeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PhotoWithDeleteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public PhotoWithDeleteButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    private ImageView image;
    private ImageView deleteButton;

    private void initialize(){
        // Attaches the inflated layout to this view so the two lookups below succeed.
        inflate(getContext(), R.layout.view_photo_with_delete_button, this);
        image = (ImageView)findViewById(R.id.view_photo_with_delete_button_image);
        deleteButton = (ImageView)findViewById(R.id.view_photo_with_delete_button_delete_button);
    }

    /**
     * The position is captured in a new click listener on each call. Calling again replaces the
     * listener, so the latest position is the one reported.
     */
    public void setImage(final int position, Uri uri){
        ImageLoaderUtils.loadImageInto(getContext(), uri, image);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDeleteButtonClick(position);
            }
        });
    }

    public void setNewAccidentReportNextPresenter(NewAccidentReportNextContract.Presenter presenter){this.presenter = presenter;}
}
