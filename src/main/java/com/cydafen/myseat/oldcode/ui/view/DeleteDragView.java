/*
 * Draws a delete target with a trash icon and a text label. It inflates its layout into itself at
 * construction and sets the label to the localized generic delete-button string from
 * ResourceManager. It has no state or behavior beyond that setup.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydafen.myseat.R;

import net.norlanex.localresmanager.ResourceManager;

public class DeleteDragView extends RelativeLayout {

    public DeleteDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    public DeleteDragView(Context context) {
        super(context);
        initializeView();
    }

    public DeleteDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView();
    }

    private void initializeView() {

        View v = inflate(getContext(), R.layout.view_delete_drag, this);

        ImageView dragDeleteTrashIcon = (ImageView) v.findViewById(R.id.delete_drag_trash_icon);

        TextView dragText = (TextView) v.findViewById(R.id.delete_drag_text_view);
        ResourceManager r = ResourceManager.getInstance(getContext());
        // The label is looked up once, when the view is built, using the key exactly as written.
        dragText.setText(r.getString("myseat_generic_button_delete"));
    }
}
