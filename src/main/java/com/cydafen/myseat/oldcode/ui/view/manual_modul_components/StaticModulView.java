/*
 * Turns one stored manual module into a vertical stack of child views. setModul stores the module,
 * and initializeContent clears the layout and posts one drawing pass to the calling thread's
 * Handler. That pass adds, in this order, the usage block, the images with their optional legends,
 * the container instructions, and then the description parts, container blocks, legends and
 * tables, and finally the module-level tables. initializeContent and the posted runnable share a
 * counter, so a pass that a newer call has overtaken adds nothing. The module is captured when
 * initializeContent is called, so setModul has to come first.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.manualparser.entities.content.descriptors.notes.NoteType;
import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.CountryEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulContainerEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulDescriptionEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulImageEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulPunktEnumEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.oldcode.controller.CountriesInformationManager;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.note_views.AdviceView;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.note_views.AttentionView;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.note_views.CautionView;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.note_views.EnvironmentView;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.punkt.RedPunkt;
import com.cydafen.myseat.oldcode.utils.DimensionUtils;
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils;
import com.cydafen.myseat.oldcode.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class draws the manual contents which are already generated
 *
 */
public class StaticModulView extends LinearLayout {

    /**
     * Module that the next initializeContent call draws. It must be non-null by then, because
     * every draw method dereferences it without a null check.
     */
    private ManualModulEntity currentDrawedModul;

    /**
     * Counts calls to initializeContent, so only the latest posted pass adds content.
     */
    private int contentPassId;

    public StaticModulView(Context context) {
        super(context);
        init();
    }

    public StaticModulView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public StaticModulView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StaticModulView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    /**
     * Vertical orientation makes children stack top to bottom in the order the draw methods add
     * them, so that add order is the on-screen order.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    private void resetView() {
        removeAllViews();
    }


    /**
     * Clears the view now and fills it on a later loop iteration. isDynamicModulView only decides
     * whether the fixed padding is applied.
     */
    public void initializeContent(final boolean isDynamicModulView) {

        // Clearing happens immediately, so old content disappears even when the posted pass is
        // later skipped.
        resetView();

        final ManualModulEntity modul = currentDrawedModul;
        // Example: two calls in a row give passIds 1 and 2. When the first runnable runs,
        // contentPassId is already 2, so it returns and only the second pass draws. Without this
        // check both passes would append, because each resetView ran before either runnable
        // executed.
        final int passId = ++contentPassId;


        // new Handler() binds to the calling thread's Looper, so this method needs a thread that
        // has one, normally the UI thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                if (passId != contentPassId) {
                    return;
                }

                //set the padding of the modul
                if (!isDynamicModulView) {
                    // Non-dynamic modules get 30dp left and right, 3dp top and 5dp bottom padding.
                    // Dynamic modules keep whatever padding they already have.
                    StaticModulView.this.setPadding((int) DimensionUtils.convertDpToPixel(30, StaticModulView.this
                                    .getContext()),
                            (int) DimensionUtils.convertDpToPixel(3, StaticModulView.this.getContext()),
                            (int) DimensionUtils.convertDpToPixel(30, StaticModulView.this.getContext()),
                            (int) DimensionUtils.convertDpToPixel(5, StaticModulView.this.getContext()));
                }


                //first draw verwendg
                drawVerwendg(modul);

                //then the pictures
                drawPictures(modul);

                //then the instructions
                drawInstructions(modul);

                //then the description
                buildDescriptionPart(modul);

            }
        });


    }


    /**
     * Adds one InstructionsView per instruction, walking every container in list order. Containers
     * whose instruction list is null contribute nothing.
     */
    private void drawInstructions(ManualModulEntity modul) {

        if (modul.getContainer() != null && modul.getContainer() != null) {
            for (ManualModulContainerEntity container : modul.getContainer()) {

                if (container.getInstructions() != null) {
                    for (ManualModulDescriptionEntity instruction : container.getInstructions()) {
                        InstructionsView instructionsView = new InstructionsView(getContext(), instruction);
                        addView(instructionsView);
                    }
                }
            }
        }
    }

    /**
     * The usage block is added only when the module has one, and it always comes first in the
     * stack.
     */
    private void drawVerwendg(ManualModulEntity modul) {

        if (modul.getVerwendg() != null) {
            addView(new Verwendg(modul.getVerwendg(), getContext()));
        }
    }

    /**
     * For each image, adds a full-width ImageView and, directly after it, a legend if the image
     * has a non-blank title. The image URL comes from the current country information.
     */
    private void drawPictures(ManualModulEntity modul) {
        if (modul.getImages() != null) {

            CountryEntity information = CountriesInformationManager
                    .getCountryInformation();

            // Stays null when no country information is available, in which case every image shows
            // the placeholder drawable instead of being loaded.
            String imageUrl = null;

            if (information != null) {
                String baseUrl = information.getManualInteractiveBaseUrl();
                String urlExtension = information.getPathManual();

                // Template for the image address. With base "A/" and path "m/", an image named
                // "x1" becomes "A/m/x1.jpg" once it is formatted below.
                imageUrl = baseUrl + urlExtension + "%s.jpg";
            }

            // Sides and bottom get 0 pixels; only the top gets the 10dp gap set below.
            int padding = (int) DimensionUtils.convertDpToPixel(0, getContext());


            for (ManualModulImageEntity image : modul.getImages()) {

                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);

                imageView.setPadding(padding, (int) DimensionUtils.convertDpToPixel(10, getContext()), padding,
                        padding);

                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(true);

                // Adjusts this view's own layout params to suit its parent type, a LinearLayout or
                // a FrameLayout. It repeats on each image, and with any other parent type the
                // params are left as they are.
                if (getParent() instanceof LinearLayout) {
                    setLayoutParams(params);
                } else if (getParent() instanceof FrameLayout) {
                    setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                }

                if (imageUrl != null) {
                    String picture = StringUtils.format(imageUrl, image.getName());
                    // Loads through the application context, with the same placeholder drawable
                    // given as the fallback.
                    ImageLoaderUtils.loadSavedImageInto(getContext().getApplicationContext(), picture,
                            imageView, R.drawable.img_icon_no_wifi);
                } else {
                    imageView.setImageResource(R.drawable.img_icon_no_wifi);
                }


                addView(imageView);

                // Blank or whitespace-only titles produce no legend, so a missing legend never
                // leaves an empty row.
                if (image.getTitle() != null && image.getTitle().getContent() != null && !image
                        .getTitle().getContent()
                        .trim().isEmpty()) {


                    // Inflating with this as parent but attachToRoot false yields layout params
                    // for this layout without attaching the view. The addView call below attaches
                    // it, after the image.
                    View imageLegendView = LayoutInflater.from(getContext()).inflate(R.layout
                            .view_imagelegend_manual, this, false);

                    SeatTextView legend = (SeatTextView) imageLegendView.findViewById(R.id.view_imagelegend_manual_text);

                    legend.setText(TextFormatter.getInstance(getContext()).buildStringForView(image.getTitle()));

                    addView(imageLegendView);

                }

            }
        }
    }


    /**
     * Adds, for each description in order, its paragraphs, display lines, punkt enums, note,
     * lines, definition list, hyphen texts, B block and A blocks. After all descriptions come each
     * container's blocks, legends, M legends and tables, and then the module tables.
     */
    private void buildDescriptionPart(ManualModulEntity modul) {

        if (modul.getDescription() != null) {

            for (ManualModulDescriptionEntity description : modul.getDescription()) {

                //First draw the paragraphs
                if (description.getParagraphs() != null) {
                    addView(new ParagraphView(getContext(), description.getParagraphs()));
                }

                //then dispZeiles
                if (description.getDispZeiles() != null) {
                    addView(new DispZeileView(getContext(), description.getDispZeiles()));
                }

                //then the modulPunktEnums
                if (description.getPunktEnums() != null) {
                    drawModulPunktEnum(description.getPunktEnums());
                }

                //then the base notes
                if (description.getBaseNotes() != null) {

                    // The note type is compared case-insensitively with the enum names, and
                    // WARNING is shown as an AdviceView. A type matches at most one name, so at
                    // most one note view is added, and any other type adds none.
                    if (description.getBaseNotes().getType().equalsIgnoreCase(NoteType.ATTENTION.name())) {
                        addView(new AttentionView(getContext(), description.getBaseNotes()));
                    }

                    if (description.getBaseNotes().getType().equalsIgnoreCase(NoteType.CAUTION.name())) {
                        addView(new CautionView(getContext(), description.getBaseNotes()));
                    }

                    if (description.getBaseNotes().getType().equalsIgnoreCase(NoteType.ENVIRONMENT.name())) {
                        addView(new EnvironmentView(getContext(), description.getBaseNotes()));
                    }

                    if (description.getBaseNotes().getType().equalsIgnoreCase(NoteType.WARNING.name())) {
                        addView(new AdviceView(getContext(), description.getBaseNotes()));
                    }
                }

                //then the zeilens
                if (description.getZeilens() != null) {
                    addView(new ZeilenView(getContext(), description.getZeilens()));
                }

                //then the definitionlisten
                if (description.getDefList() != null) {
                    addView(new DefListeView(getContext(), description.getDefList()));
                }

                //then the hypen view
                if (description.getHypenTexts() != null) {
                    addView(new HyphenView(getContext(), description.getHypenTexts()));
                }


                //and then the bBlocks
                if (description.getBlock() != null) {
                    addView(new BBlockView(getContext(), description.getBlock()));
                }


                //then the ABLock
                if (description.getaBlocks() != null) {
                    addView(new ABlockView(getContext(), description.getaBlocks()));
                }

            }
        }


        // Container content comes only after every description has been drawn, so it always sits
        // below the description parts.
        if (modul.getContainer() != null) {
            for (ManualModulContainerEntity container : modul.getContainer()) {
                if (container.getBlocks() != null) {
                    BBlockView blockView = new BBlockView(getContext(), container.getBlocks());
                    addView(blockView);
                }

                if (container.getLegends() != null) {
                    addView(new LegendeView(getContext(), container.getLegends()));
                }

                if (container.getLegendMs() != null) {
                    addView(new LegendeMView(getContext(), container.getLegendMs()));
                }

                if (container.getTabelles() != null) {
                    addView(new TabelleView(getContext(), container.getTabelles()));
                }
            }
        }

        // Module-level tables are added last, one TabelleView each. A null or empty list adds
        // nothing.
        if (modul.getTabelles() != null && !modul.getTabelles().isEmpty()) {
            for (ManualModulTabelleEntity tabelle : modul.getTabelles()) {
                addView(new TabelleView(getContext(), tabelle));
            }
        }

    }


    /**
     * Only stores the module; nothing is redrawn until initializeContent runs again.
     */
    public void setModul(ManualModulEntity modul) {
        currentDrawedModul = modul;
    }

    public ManualModulEntity getModul() {
        return currentDrawedModul;
    }


    /**
     * Generates the modulPunktEnums view
     * Draws the introduction and all the punkts.
     */
    private void drawModulPunktEnum(ManualModulPunktEnumEntity manualModulPunktEnumEntity) {


        // Punkts go into their own vertical full-width container, which is added after the
        // introduction.
        LinearLayout punktContainer = new LinearLayout(getContext());
        punktContainer.setOrientation(LinearLayout.VERTICAL);
        punktContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // Checks that getContent is non-null but displays getHtmlContent, and only when that text
        // is non-empty. The introduction is added to this view directly, not to punktContainer.
        if (manualModulPunktEnumEntity.getIntroduction() != null && manualModulPunktEnumEntity
                .getIntroduction().getContent() != null
                && manualModulPunktEnumEntity.getIntroduction().getHtmlContent().length() != 0) {
            SeatTextView introduction = new SeatTextView(getContext(), true);
            introduction.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
            introduction.setText(manualModulPunktEnumEntity.getIntroduction().getHtmlContent());
            introduction.setTextColor(Color.BLACK);

            introduction.applyTypeface("seat_bcn_regular");

            addView(introduction);
        }


        // Works on a copy of the punkt list. Punkts whose content is null or empty are skipped, so
        // they never produce an empty red point.
        List<ManualModulTextTypeEntity> punkts = new ArrayList<>(manualModulPunktEnumEntity.getPunkts());
        for (int i = 0; i < punkts.size(); i++) {
            if (!TextUtils.isEmpty(punkts.get(i).getContent())) {
                RedPunkt redPunktView = new RedPunkt(getContext());
                redPunktView.generateView(punkts.get(i));
                punktContainer.addView(redPunktView);
            }
        }

        // The container is added even when every punkt was skipped, leaving an empty, zero-height
        // entry.
        addView(punktContainer);

    }

}
