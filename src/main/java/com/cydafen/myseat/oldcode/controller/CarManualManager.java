/*
 * Turns a parsed vehicle manual into ORMLite entities and writes them through the DAOs of
 * DatabaseHelper, and offers lookups and bulk deletes for the stored manual. The manual is a tree
 * of Teil, HKap, Kap and Modul objects that hold descriptions, containers, tables, legends and
 * rich text. storeTeils is the only public method that stores; it opens one transaction and walks
 * the tree depth first through the private get...FromResponse converters. Each converter builds an
 * entity, converts its children, links them back to it and writes them at once through a store
 * helper, leaving its own row to its caller, so child rows are written before the row that owns
 * them. HKap, Kap, module, image and table rows are keyed on the VIN plus a source id and go
 * through createOrUpdate, so a repeated store updates them, while most other rows are inserted
 * with create. Every store helper catches SQLException and prints it, so a failed write does not
 * end the run.
 */
package com.cydafen.myseat.oldcode.controller;

import com.example.manualparser.entities.HKap;
import com.example.manualparser.entities.Kap;
import com.example.manualparser.entities.Modul;
import com.example.manualparser.entities.Teil;
import com.example.manualparser.entities.content.Legende;
import com.example.manualparser.entities.content.LegendeM;
import com.example.manualparser.entities.content.LinkSection;
import com.example.manualparser.entities.content.TextCircle;
import com.example.manualparser.entities.content.TextSymbol;
import com.example.manualparser.entities.content.XMLTextType;
import com.example.manualparser.entities.content.container.BBlock;
import com.example.manualparser.entities.content.container.Container;
import com.example.manualparser.entities.content.container.DefListe;
import com.example.manualparser.entities.content.container.Instructions;
import com.example.manualparser.entities.content.container.ModulImage;
import com.example.manualparser.entities.content.container.Tabelle;
import com.example.manualparser.entities.content.descriptors.ABlock;
import com.example.manualparser.entities.content.descriptors.BaseDescriptionItem;
import com.example.manualparser.entities.content.descriptors.DispZeile;
import com.example.manualparser.entities.content.descriptors.HyphenText;
import com.example.manualparser.entities.content.descriptors.LegendeItem;
import com.example.manualparser.entities.content.descriptors.MultipleLegendeRow;
import com.example.manualparser.entities.content.descriptors.Paragraph;
import com.example.manualparser.entities.content.descriptors.Punkt;
import com.example.manualparser.entities.content.descriptors.PunktEnum;
import com.example.manualparser.entities.content.descriptors.PunktK;
import com.example.manualparser.entities.content.descriptors.SimpleLegendeRow;
import com.example.manualparser.entities.content.descriptors.TabelleColSpec;
import com.example.manualparser.entities.content.descriptors.TabelleRow;
import com.example.manualparser.entities.content.descriptors.TabelleRowEntry;
import com.example.manualparser.entities.content.descriptors.Zeilen;
import com.example.manualparser.entities.content.descriptors.notes.BaseNote;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.manual.ManualEntity;
import com.cydafen.myseat.database.entities.manual.ManualHKapEntity;
import com.cydafen.myseat.database.entities.manual.ManualHotspotImageEntity;
import com.cydafen.myseat.database.entities.manual.ManualKapEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulABlockEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulBBlockEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulBaseNoteEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulContainerEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulDefListEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulDescriptionEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulDispZeileEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulHypenTextEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulImageEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulLegendItemEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulLegendeEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulLegendeMEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulLinkSectionEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulParagraphEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulPunktEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulPunktEnumEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleColSpecEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleRowEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleRowEntryEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleRowHeaderEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextCircleEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextSymbolEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.database.entities.manual.ManualTeilEntity;
import com.cydafen.myseat.oldcode.utils.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Holds no instance state: every member is static and every public method is synchronized on the
 * class, so a store run and the lookups and deletes at the end of the class wait for one another
 * across threads.
 */
public class CarManualManager {

    /**
     * Set from the content of the first converted module title while it is still null, and never
     * cleared in this class, so it keeps that first value across later store runs and vehicles.
     */
    private static String textTypeId;

    // Converts the parsed manual parts and stores them for the vehicle in one transaction
    public synchronized static void storeTeils(final UserVehiclesEntity vehicle, final List<Teil> teils) {
        try {
            // ORMLite runs call() inside one database transaction on the helper's connection
            // source and commits when call() returns normally; any failure reaches the catch below
            // as a SQLException.
            TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(), new Callable<Object>() {

                @Override
                public Object call() throws Exception {
                    // Every exception is printed inside call() and then rethrown, so
                    // callInTransaction rolls back the rows written so far.
                    try {

                        // The manual is keyed by the VIN when it has no id yet; the id has to
                        // exist before the teils are linked to the manual and the manual row is
                        // written below.
                        if (vehicle.getManual().getId() == null)
                            vehicle.getManual().setId(vehicle.getVin());

                        List<ManualTeilEntity> mTeils = new ArrayList<ManualTeilEntity>();

                        for (Teil teil : teils) {

                            // Converting a teil already writes its whole subtree of HKaps, Kaps,
                            // modules and their content; only the teil row itself is left for
                            // storeManualTeils.
                            ManualTeilEntity mTeil = getTeilFromResponse(vehicle.getVin(), teil);
                            mTeil.setManual(vehicle.getManual());
                            mTeils.add(mTeil);
                        }

                        // The teils are attached to the manual object first, then the rows are
                        // written in this order: teil rows by plain insert, the manual by
                        // createOrUpdate, the vehicle by createOrUpdate.
                        vehicle.getManual().setTeils(mTeils);
                        storeManualTeils(mTeils);
                        try {
                            // A SQLException here is printed and swallowed, so it neither reaches
                            // the outer catch nor causes a rollback, and the vehicle is still
                            // written next.
                            DatabaseHelper.getHelper().getManualDao().createOrUpdate(vehicle.getManual());
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        try {
                            DatabaseHelper.getHelper().getUserVehiclesDao().createOrUpdate(vehicle);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the teil entity and writes its HKaps, but not the teil row itself. For example, VIN
     * "ABC" gives an id of "ABC" followed by a 36-character random UUID, so unlike HKap, Kap and
     * module ids a teil id differs on every run, and storing the same manual twice inserts new
     * teil rows.
     */
    private static ManualTeilEntity getTeilFromResponse(String vin, Teil teil) {

        ManualTeilEntity mTeil = new ManualTeilEntity();
        mTeil.setId(vin + UUID.randomUUID().toString());
        mTeil.setTitle(teil.getTitle());
        // A teil without an HKap list keeps its hkaps unset rather than getting an empty list.
        if (teil.getHKaps() != null) {
            List<ManualHKapEntity> mHKaps = new ArrayList<ManualHKapEntity>();
            for (HKap hKap : teil.getHKaps()) {
                ManualHKapEntity mhKap = getHKapFromResponse(vin, hKap);
                mhKap.setTeil(mTeil);
                mHKaps.add(mhKap);
            }
            // The HKap rows are written before the teil row exists; the teil's id was assigned
            // above, so the reference stored with each HKap already carries it.
            storeHKap(mHKaps);
            mTeil.setHkaps(mHKaps);
        }

        return mTeil;
    }

    /**
     * Builds an HKap with both possible child kinds: Kaps, and modules hung directly on the HKap.
     * Modules converted here get the HKap as parent and modules converted under a Kap get the Kap,
     * so a module is linked to one of the two.
     */
    private static ManualHKapEntity getHKapFromResponse(String vin, HKap hKap) {
        ManualHKapEntity mhKap = new ManualHKapEntity();
        // Source ids get the VIN as prefix, so one manual stored for two vehicles yields distinct
        // keys. For example, VIN "ABC" and HKap id "h7" give "ABCh7". The id is deterministic, so
        // storing the same manual again for the same VIN updates those rows.
        mhKap.setId(vin + hKap.getId());
        if (hKap.getTitle() != null) {
            // The HKap title is kept as plain text via toString(), without the symbols, circles
            // and links that module titles keep through getTextTypeFromResponse.
            mhKap.setTitle(hKap.getTitle().toString());
        }
        if (hKap.getKaps() != null) {

            List<ManualKapEntity> mKaps = new ArrayList<ManualKapEntity>();
            for (Kap kap : hKap.getKaps()) {
                ManualKapEntity mKap = getKapFromResponse(vin, kap);
                mKap.setHkap(mhKap);
                mKaps.add(mKap);
            }

            // Kaps are written with createOrUpdate before the HKap row; their ids are VIN plus
            // source id, so writing them again for the same VIN updates the same rows.
            storeKap(mKaps);
            mhKap.setKaps(mKaps);
        }

        if (hKap.getModuls() != null) {
            List<ManualModulEntity> mModuls = new ArrayList<ManualModulEntity>();
            for (Modul modul : hKap.getModuls()) {
                ManualModulEntity mModul = getModulFromResponse(vin, modul);
                mModul.setHkap(mhKap);
                mModuls.add(mModul);
            }

            // Modules hung directly on the HKap are written before the HKap row, each through
            // createOrUpdate.
            storeModul(mModuls);
            mhKap.setModuls(mModuls);
        }

        return mhKap;
    }

    /**
     * Same shape as the HKap conversion, but modules are the only children; a Kap without a title
     * keeps its title unset.
     */
    private static ManualKapEntity getKapFromResponse(String vin, Kap kap) {
        ManualKapEntity mKap = new ManualKapEntity();
        mKap.setId(vin + kap.getId());
        if (kap.getTitle() != null) {
            mKap.setTitle(kap.getTitle().toString());
        }

        if (kap.getModuls() != null) {
            List<ManualModulEntity> mModuls = new ArrayList<ManualModulEntity>();
            for (Modul modul : kap.getModuls()) {
                ManualModulEntity mModul = getModulFromResponse(vin, modul);
                mModul.setKap(mKap);
                mModuls.add(mModul);
            }

            storeModul(mModuls);
            mKap.setModuls(mModuls);
        }

        return mKap;
    }

    /**
     * Builds a module and writes everything under it, namely title, images with their titles,
     * usage text, description items, containers and tables, while the module row itself is left to
     * the caller's storeModul. Most parts are skipped when their source is null.
     */
    private static ManualModulEntity getModulFromResponse(String vin, Modul modul) {

        ManualModulEntity mModul = new ManualModulEntity();
        mModul.setId(vin + modul.getId());

        if (modul.getTitle() != null) {
            // The presence check reads getTitle(), but the stored title is built from
            // getXMLTextType(); the title text is written right away with createOrUpdate.
            ManualModulTextTypeEntity title = getTextTypeFromResponse(modul.getXMLTextType());
            storeTextType(title);
            mModul.setTitle(title);
            if (textTypeId == null)
                textTypeId = title.getContent();
        }

        if (modul.getImage() != null) {

            ModulImage image = modul.getImage();
            // All image titles are converted here, but only a title whose index also gets an image
            // below is linked to that image and written.
            List<ManualModulTextTypeEntity> mImageTitles = new ArrayList<ManualModulTextTypeEntity>();
            if (image.getTitle() != null) {
                for (XMLTextType textType : modul.getImage().getTitle()) {
                    mImageTitles.add(getTextTypeFromResponse(textType));
                }
            }

            // Both the name list and the id list must be present; if either is null the module
            // gets no images and the converted titles are not written.
            if (image.getImageName() != null && image.getImageID() != null) {
                List<ManualModulImageEntity> mImages = new ArrayList<ManualModulImageEntity>();
                // Names and ids are paired by index and the shorter list sets the count. For
                // example, 3 names and 2 ids give 2 images. Titles are read at the same index; an
                // image without a title at its index is stored without one.
                int size = image.getImageName().size() < image.getImageID().size() ? image.getImageName().size() : image.getImageID().size();

                for (int i = 0; i < size; i++) {
                    ManualModulImageEntity mModulImage = new ManualModulImageEntity();
                    mModulImage.setId(vin + image.getImageID().get(i));
                    mModulImage.setName(image.getImageName().get(i));
                    mModulImage.setModul(mModul);
                    if (i < mImageTitles.size()) {
                        // The title gets its back-reference to the image before it is written, so
                        // the stored text row points to the image; the image rows follow in
                        // storeImages.
                        mImageTitles.get(i).setManualModulImageEntity(mModulImage);
                        storeTextType(mImageTitles.get(i));
                        mModulImage.setTitle(mImageTitles.get(i));
                    }
                    mImages.add(mModulImage);
                }

                // Images go through createOrUpdate keyed on VIN plus image id, so storing the same
                // module again updates them.
                storeImages(mImages);
                mModul.setImages(mImages);

            }
        }


        // The usage text is stored only when both the usage object and its text are present, and
        // it is linked back to the module before it is written.
        if (modul.getVerwendg() != null && modul.getVerwendg().getText() != null) {
            ManualModulTextTypeEntity verwendg = getTextTypeFromResponse(modul.getVerwendg().getText());
            mModul.setVerwendg(verwendg);
            verwendg.setModul(mModul);
            storeTextType(verwendg);
        }

        // Instruction items come first and simple description items after them, each in source
        // order; both go into one list that is inserted with one call and set on the module even
        // when it stays empty.
        List<ManualModulDescriptionEntity> mDescriptions = new ArrayList<ManualModulDescriptionEntity>();

        // Instructions count only when the item list is present and not empty.
        if (modul.getInstructions() != null && modul.getInstructions().getItemList() != null && !modul.getInstructions().getItemList().isEmpty()) {

            for (BaseDescriptionItem item : modul.getInstructions().getItemList()) {

                ManualModulDescriptionEntity mItem = getDescriptionFromResponse(vin, item);
                mItem.setModul(mModul);
                mDescriptions.add(mItem);


            }
        }

        if (modul.getModulDescription() != null && modul.getModulDescription().getSimpleItems() != null) {

            for (BaseDescriptionItem item : modul.getModulDescription().getSimpleItems()) {

                ManualModulDescriptionEntity mItem = getDescriptionFromResponse(vin, item);
                mItem.setModul(mModul);
                mDescriptions.add(mItem);
            }
        }

        storeDescriptions(mDescriptions);
        mModul.setDescription(mDescriptions);

        // Each container's content is converted and written one level down, then the container
        // rows themselves are inserted with their back-references to the module.
        if (modul.getModulDescription() != null && modul.getModulDescription().descriptionItemList() != null) {

            List<ManualModulContainerEntity> mDesc = new ArrayList<ManualModulContainerEntity>();

            for (Container container : modul.getModulDescription().descriptionItemList()) {
                ManualModulContainerEntity mContainer = getManualContainerFromResponse(vin, container);
                mContainer.setModul(mModul);
                mDesc.add(mContainer);
            }

            storeModulContainer(mDesc);
            mModul.setContainer(mDesc);
        }

        // Tables listed directly in the module description hang on the module; tables inside a
        // BBlock hang on that block instead.
        if (modul.getModulDescription() != null && modul.getModulDescription().getTabelleList() != null) {

            List<ManualModulTabelleEntity> mTable = new ArrayList<ManualModulTabelleEntity>();

            for (Tabelle tabelle : modul.getModulDescription().getTabelleList()) {

                ManualModulTabelleEntity mTabelle = getTabelleFromResponse(vin, tabelle);
                mTabelle.setManualModulEntity(mModul);
                mTable.add(mTabelle);
            }

            storeTabelles(mTable);
            mModul.setTabelles(mTable);
        }

        return mModul;
    }

    /**
     * Converts without debug logging; every caller except the ABlock conversion uses this form.
     */
    private static ManualModulDescriptionEntity getDescriptionFromResponse(String vin, BaseDescriptionItem item) {
        return getDescriptionFromResponse(false, vin, item);
    }

    /**
     * Picks the entity for the item's runtime type and writes that child at once, while the
     * description row itself is written by the caller. A description gets at most one child kind,
     * and an item of none of the listed types yields a description with no child set. LegendeM is
     * tested before Legende, so an item that is both is stored as a LegendeM.
     */
    private static ManualModulDescriptionEntity getDescriptionFromResponse(Boolean logging, String vin, BaseDescriptionItem item) {

        ManualModulDescriptionEntity mItem = new ManualModulDescriptionEntity();

        if (item instanceof Paragraph) {
            // The single-paragraph overload wraps the paragraph in a list and inserts it.
            mItem.setParagraphs(getParagraphFromResponse((Paragraph) item));
            storeParagraphs(mItem.getParagraphs());

        } else if (item instanceof HyphenText) {
            ManualModulHypenTextEntity mHyphenText = getHypenTextFromResponse((HyphenText) item);
            if (logging) {
                // Any exception while reading the text for the log, such as a missing text, is
                // caught and replaced by a fixed log line, so logging cannot stop the conversion.
                try {
                    Log.d("MANUAL", mHyphenText.getText().getContent());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("MANUAL", "Manual Error");
                }
            }
            mItem.setHypenTexts(mHyphenText);
            storeHyphenText(mItem.getHypenTexts());
        } else if (item instanceof PunktEnum) {

            // Never null here: the instanceof test rules out a null item, which is the only case
            // in which the converter returns null.
            ManualModulPunktEnumEntity mPunktEnum = getPunktEnumFromResponse((PunktEnum) item);
            mItem.setPunktEnums(mPunktEnum);
            storePunktEnums(mItem.getPunktEnums());
        } else if (item instanceof ABlock) {

            ManualModulABlockEntity mBlock = getABlockFromResponse(vin, (ABlock) item);
            mItem.setaBlocks(mBlock);


            storeABlocks(mItem.getaBlocks());
        } else if (item instanceof BaseNote) {
            // The note receives the description so it can point back to it; the note's own key is
            // new on each run.
            ManualModulBaseNoteEntity mBaseNote = getBaseNoteFromResponse(vin, (BaseNote) item, mItem);
            mItem.setBaseNotes(mBaseNote);
            storeBaseNotes(mItem.getBaseNotes());
        } else if (item instanceof DispZeile) {

            ManualModulDispZeileEntity mDispZeile = getDispZeileFromResponse((DispZeile) item);
            mItem.setDispZeiles(mDispZeile);
            storeDispZeiles(mItem.getDispZeiles());
        } else if (item instanceof Zeilen) {
            // A Zeilen item keeps only its styled text, written as the description's text row with
            // createOrUpdate.
            ManualModulTextTypeEntity mZeile = getTextTypeFromResponse(((Zeilen) item).getStyledText());
            mItem.setZeilens(mZeile);
            storeTextType(mItem.getZeilens());
        } else if (item instanceof LegendeM) {

            ManualModulLegendeMEntity mLegendM = getLegendeMFromResponse((LegendeM) item);
            // The legend points to its description and is inserted before the description row,
            // which the caller writes.
            mLegendM.setDescription(mItem);
            mItem.setLegendMs(mLegendM);
            storeLegendMs(mLegendM);
        } else if (item instanceof Legende) {
            ManualModulLegendeEntity mLegend = getLegendeFromResponse((Legende) item);
            mLegend.setDescription(mItem);
            mItem.setLegends(mLegend);
            storeLegends(mLegend);
        } else if (item instanceof DefListe) {
            ManualModulDefListEntity mDefListEntity = getDefListFromResponse((DefListe) item);
            mItem.setDefList(mDefListEntity);
            storeDefList(mDefListEntity);
        }

        return mItem;

    }

    /**
     * Builds a paragraph from its text, links the text back to the paragraph and writes the text
     * with createOrUpdate; the paragraph row is written by the caller through storeParagraphs.
     */
    private static ManualModulParagraphEntity getParagraphFromResponse(Paragraph item) {

        ManualModulParagraphEntity mParagraph = new ManualModulParagraphEntity();
        ManualModulTextTypeEntity mTitle = getTextTypeFromResponse(item.getTextType());
        mParagraph.setTitle(mTitle);
        mTitle.setManualModulParagraphEntity(mParagraph);
        storeTextType(mParagraph.getTitle());

        return mParagraph;
    }

    /**
     * Copies the plain content string and writes the symbol, circle and link children with
     * back-references, but leaves the text row itself to the caller. The argument must not be
     * null, since getTextAsString is called on it unchecked. A non-null symbol list is written and
     * set even when it is empty, while circles and links are written and set only when non-empty.
     */
    private static ManualModulTextTypeEntity getTextTypeFromResponse(XMLTextType textType) {
        ManualModulTextTypeEntity mTextType = new ManualModulTextTypeEntity();

        mTextType.setContent(textType.getTextAsString());

        if (textType.getSymbolList() != null) {
            List<ManualModulTextSymbolEntity> mSymbols = new ArrayList<ManualModulTextSymbolEntity>();
            for (TextSymbol symbol : textType.getSymbolList()) {
                ManualModulTextSymbolEntity mSymbol = getTextSymbolFromResponse(symbol);
                mSymbol.setTextType(mTextType);
                mSymbols.add(mSymbol);
            }

            storeTextSymbols(mSymbols);
            mTextType.setSymbols(mSymbols);
        }

        // The circle list is built in every case but set on the text only when there are circles,
        // so a text without circles keeps its circles unset.
        List<ManualModulTextCircleEntity> mCircle = new ArrayList<ManualModulTextCircleEntity>();

        if(textType.getCircleList() != null && !textType.getCircleList().isEmpty()){
            for(TextCircle textCircle : textType.getCircleList()){
                ManualModulTextCircleEntity mTextCircle = getCircleFromResponse(textCircle);
                mTextCircle.setTextType(mTextType);
                mCircle.add(mTextCircle);
            }

            storeTextCircles(mCircle);
            mTextType.setCircles(mCircle);
        }

        if(textType.getLinks() != null && !textType.getLinks().isEmpty()){

            List<ManualModulLinkSectionEntity> mLinkSections = new ArrayList<ManualModulLinkSectionEntity>();

            for(LinkSection linkSection : textType.getLinks()) {
                ManualModulLinkSectionEntity mLinkSection = getSectionLinkFromResponse(linkSection);
                mLinkSection.setTextType(mTextType);
                mLinkSections.add(mLinkSection);
            }

            storeLinkSections(mLinkSections);
            mTextType.setLinkSections(mLinkSections);

        }

        return mTextType;

    }

    /**
     * Copies the link target and its position within the text; the back-reference to the text is
     * set by the caller.
     */
    private static ManualModulLinkSectionEntity getSectionLinkFromResponse(LinkSection linkSection) {
        ManualModulLinkSectionEntity entity = new ManualModulLinkSectionEntity();
        entity.setLinkTo(linkSection.getLinkTo());
        entity.setPosition(linkSection.getPosition());
        return entity;
    }

    /**
     * Copies the start and end positions of the circled range; the back-reference is set by the
     * caller.
     */
    private static ManualModulTextCircleEntity getCircleFromResponse(TextCircle textCircle) {
        ManualModulTextCircleEntity entity = new ManualModulTextCircleEntity();
        entity.setPositionEnd(textCircle.getPositionEnd());
        entity.setPositionStart(textCircle.getPositionStart());
        return entity;
    }

    /**
     * The symbol's value is stored as its position and the font enum by its constant name, so the
     * font must be non-null.
     */
    private static ManualModulTextSymbolEntity getTextSymbolFromResponse(TextSymbol symbol) {
        ManualModulTextSymbolEntity mSymbol = new ManualModulTextSymbolEntity();
        mSymbol.setPosition(symbol.getValue());
        mSymbol.setFontType(symbol.getFont().name());
        return mSymbol;
    }

    /**
     * Converts an ABlock into its title plus one description per child item, each pointing back to
     * the block. The title and item list must be non-null. The child descriptions are inserted
     * first, then the title with createOrUpdate, and the block row itself is inserted by the
     * caller in getDescriptionFromResponse.
     */
    private static ManualModulABlockEntity getABlockFromResponse(String vin, ABlock item) {
        ManualModulABlockEntity mBlock = new ManualModulABlockEntity();
        mBlock.setTitle(getTextTypeFromResponse(item.getTitle()));

        ArrayList<ManualModulDescriptionEntity> mDescriptions = new ArrayList<ManualModulDescriptionEntity>();

        for (BaseDescriptionItem itemChild : item.getItemList()) {

            // Debug logging for the block with this title only
            boolean logging = false;
            // The title is compared ignoring case and checked again for each child, so a matching
            // block logs its title before and END after every child item.
            if (item.getTitle().getTextAsString().equalsIgnoreCase("Puesta en marcha")) {
                Log.d("MANUAL", item.getTitle().getTextAsString());
                logging = true;
            }

            ManualModulDescriptionEntity mItem = getDescriptionFromResponse(logging, vin, itemChild);
            mItem.setaBlocks(mBlock);
            mDescriptions.add(mItem);

            if (item.getTitle().getTextAsString().equalsIgnoreCase("Puesta en marcha")) {
                Log.d("MANUAL", "END");
            }
        }

        mBlock.setDescription(mDescriptions);
        storeDescriptions(mDescriptions);

        storeTextType(mBlock.getTitle());

        return mBlock;
    }

    /**
     * A DispZeile keeps one text, written at once with createOrUpdate; the DispZeile row itself is
     * inserted by the caller.
     */
    private static ManualModulDispZeileEntity getDispZeileFromResponse(DispZeile item) {
        ManualModulDispZeileEntity mItem = new ManualModulDispZeileEntity();
        mItem.setTitle(getTextTypeFromResponse(item.getText()));

        storeTextType(mItem.getTitle());

        return mItem;
    }

    /**
     * Copies the item number and writes the text with a back-reference to the hyphen-text entity,
     * which the caller inserts afterwards.
     */
    private static ManualModulHypenTextEntity getHypenTextFromResponse(HyphenText item) {
        ManualModulHypenTextEntity mItem = new ManualModulHypenTextEntity();
        mItem.setNumber(item.getNumber());
        ManualModulTextTypeEntity mText = getTextTypeFromResponse(item.getText());
        mItem.setText(mText);
        mText.setManualModulHypenTextEntity(mItem);
        storeTextType(mItem.getText());
        return mItem;
    }

    /**
     * Returns null for a null item, otherwise an entity whose introduction is optional. The point
     * texts are linked to the enumeration and inserted in one call even when the list is empty;
     * the enumeration row is written by the caller.
     */
    private static ManualModulPunktEnumEntity getPunktEnumFromResponse(PunktEnum item) {

        if (item != null) {
            ManualModulPunktEnumEntity mItem = new ManualModulPunktEnumEntity();
            if (item.getIntroduction() != null) {
                mItem.setIntroduction(getTextTypeFromResponse(item.getIntroduction()));
                storeTextType(mItem.getIntroduction());
            }

            List<ManualModulTextTypeEntity> mPunkts = new ArrayList<ManualModulTextTypeEntity>();

            if (item.getPunktList() != null) {
                for (XMLTextType text : item.getPunktList()) {
                    ManualModulTextTypeEntity mText = getTextTypeFromResponse(text);
                    mText.setPunktEnum(mItem);
                    mPunkts.add(mText);
                }
            }

            storeTextType(mPunkts);
            mItem.setPunkts(mPunkts);
            return mItem;
        }

        return null;

    }

    /**
     * Builds a note with a random key of VIN plus UUID and keeps the source id, prefixed with the
     * VIN, in noteId, so two notes with the same source id still get distinct rows and storing
     * again adds new rows. The type must be non-null because its enum name is stored.
     */
    private static ManualModulBaseNoteEntity getBaseNoteFromResponse(String vin, BaseNote item, ManualModulDescriptionEntity mItem) {
        ManualModulBaseNoteEntity mNote = new ManualModulBaseNoteEntity();

        mNote.setId(vin + UUID.randomUUID().toString());
        mNote.setDescriptionEntity(mItem);
        mNote.setNoteId(vin + item.getId());

        // Paragraphs are converted, linked back to the note and inserted before the note row.
        if (item.getParagraphList() != null) {
            List<ManualModulParagraphEntity> mParagraphs = new ArrayList<ManualModulParagraphEntity>();
            for (Paragraph paragraph : item.getParagraphList()) {
                ManualModulParagraphEntity mParagraphEntity = getParagraphFromResponse(paragraph);
                mParagraphEntity.setBaseNote(mNote);
                mParagraphs.add(mParagraphEntity);
            }
            storeParagraphs(mParagraphs);
            mNote.setParagraphs(mParagraphs);
        }

        mNote.setType(item.getType().name());

        // Each point is converted, which already writes its text and enumeration, then linked back
        // to the note, and the points are inserted together.
        if (item.getPunktList() != null) {
            List<ManualModulPunktEntity> mPunkts = new ArrayList<ManualModulPunktEntity>();
            for (Punkt punkt : item.getPunktList()) {
                ManualModulPunktEntity mPunkt = getManualPunktFromResponse(punkt);
                if (mPunkt.getText() != null)
                    storeTextType(mPunkt.getText());
                mPunkt.setBaseNote(mNote);
                mPunkts.add(mPunkt);
            }

            storeManualPunkts(mPunkts);
            mNote.setPunkts(mPunkts);
        }

        return mNote;
    }

    /**
     * Converts one description container into a container entity holding one child kind, tested in
     * this order: BBlock, instruction list, table, LegendeM, Legende. Children are written here
     * and the container row is inserted by the caller; any other container type gives an empty
     * container entity.
     */
    private static ManualModulContainerEntity getManualContainerFromResponse(String vin, Container container) {
        ManualModulContainerEntity mContainer = new ManualModulContainerEntity();

        if (container instanceof BBlock) {
            ManualModulBBlockEntity mBlock = getManualBBlockFromResponse(vin, (BBlock) container);
            storeBBlocks(mBlock);
            mContainer.setBlocks(mBlock);
        } else if (container instanceof Instructions) {

            Instructions mInstr = (Instructions) container;
            // An Instructions container with a null item list gets no instructions set and writes
            // nothing.
            if (mInstr.getItemList() != null) {

                List<ManualModulDescriptionEntity> items = new ArrayList<ManualModulDescriptionEntity>();
                for (BaseDescriptionItem item : mInstr.getItemList()) {
                    ManualModulDescriptionEntity mItem = getDescriptionFromResponse(vin, item);
                    // These descriptions point to the container rather than to a module or a
                    // block.
                    mItem.setContainer(mContainer);
                    items.add(mItem);
                }

                mContainer.setInstructions(items);
                storeDescriptions(items);
            }
        } else if (container instanceof Tabelle) {
            // The table is written through createOrUpdate, keyed on its VIN-prefixed id when the
            // source has one.
            ManualModulTabelleEntity mTable = getTabelleFromResponse(vin, (Tabelle) container);
            storeTabelles(mTable);
            mContainer.setTabelles(mTable);
        } else if (container instanceof LegendeM) {
            ManualModulLegendeMEntity mLegendM = getLegendeMFromResponse((LegendeM) container);
            storeLegendMs(mLegendM);
            mContainer.setLegendMs(mLegendM);
        } else if (container instanceof Legende) {
            ManualModulLegendeEntity mLegend = getLegendeFromResponse((Legende) container);
            storeLegends(mLegend);
            mContainer.setLegends(mLegend);
        }

        return mContainer;
    }

    /**
     * Keeps the block's source id, prefixed with the VIN, in bblockId. The title is required; it
     * is written with a back-reference to the block before the block row, which the caller
     * inserts.
     */
    private static ManualModulBBlockEntity getManualBBlockFromResponse(String vin, BBlock block) {

        ManualModulBBlockEntity mBlock = new ManualModulBBlockEntity();
        mBlock.setBblockId(vin + block.getBblockId());
        ManualModulTextTypeEntity mTitle = getTextTypeFromResponse(block.getTitle());
        mBlock.setTitle(mTitle);
        mTitle.setManualModulBBlockEntity(mBlock);
        storeTextType(mBlock.getTitle());

        // Descriptions and tables are both read only when the item list is non-null, and in that
        // case the table list must be non-null too, since it is iterated unchecked.
        if (block.getItemList() != null) {

            List<ManualModulDescriptionEntity> mDescriptions = new ArrayList<ManualModulDescriptionEntity>();

            for (BaseDescriptionItem item : block.getItemList()) {
                ManualModulDescriptionEntity mItem = getDescriptionFromResponse(vin, item);
                mItem.setBlock(mBlock);

                mDescriptions.add(mItem);
            }

            storeDescriptions(mDescriptions);
            mBlock.setDescription(mDescriptions);

            List<ManualModulTabelleEntity> mTables = new ArrayList<ManualModulTabelleEntity>();
            for (Tabelle tabelle : block.getTabelleList()) {
                ManualModulTabelleEntity mTabelle = getTabelleFromResponse(vin, tabelle);
                mTabelle.setManualModulBBlockEntity(mBlock);

                mTables.add(mTabelle);
            }

            storeTabelles(mTables);
            mBlock.setTabelleList(mTables);
        }

        return mBlock;
    }

    /**
     * Copies the table attributes and builds head rows, body rows and column specs, each linked to
     * the table and written here; the table row is written by the caller. The title must be
     * non-null.
     */
    private static ManualModulTabelleEntity getTabelleFromResponse(String vin, Tabelle tabelle) {
        ManualModulTabelleEntity mTable = new ManualModulTabelleEntity();
        mTable.setCols(tabelle.getCols());
        // A source id with visible characters gives a stable key: VIN "ABC" and id "t3" give
        // "ABCt3". A null or blank id such as "  " trims to empty and gets VIN plus a random UUID,
        // so that table is added again on each store run.
        if (tabelle.getId() != null && !tabelle.getId().trim().isEmpty())
            mTable.setId(vin + tabelle.getId());
        else
            mTable.setId(vin + UUID.randomUUID().toString());
        mTable.setFrame(tabelle.getFrame());
        mTable.setLayout(tabelle.getLayout());
        mTable.setPage(tabelle.getPage());
        mTable.setReuse(tabelle.getReuse());
        mTable.setStyle(tabelle.getStyle());
        ManualModulTextTypeEntity mTitle = getTextTypeFromResponse(tabelle.getTitle());
        mTable.setTitle(mTitle);
        storeTextType(mTable.getTitle());
        // Body rows use the row entity and head rows the separate header entity, each written
        // through its own DAO.
        if (tabelle.getRowBodyList() != null) {
            List<ManualModulTabelleRowEntity> mRows = new ArrayList<ManualModulTabelleRowEntity>();
            for (TabelleRow item : tabelle.getRowBodyList()) {
                ManualModulTabelleRowEntity mRow = getRowBodyAndHeadFromResponse(item);
                mRow.setManualModulTabelleEntity(mTable);
                mRows.add(mRow);

            }

            storeRowBodyItems(mRows);
            mTable.setRowBodyList(mRows);
        }


        if (tabelle.getRowHeadList() != null) {
            List<ManualModulTabelleRowHeaderEntity> mHeadRows = new ArrayList<ManualModulTabelleRowHeaderEntity>();
            for (TabelleRow item : tabelle.getRowHeadList()) {
                ManualModulTabelleRowHeaderEntity mRow = getRowHeadFromResponse(item);
                mRow.setManualModulTabelleEntity(mTable);
                mHeadRows.add(mRow);
            }

            storeHeadItems(mHeadRows);
            mTable.setRowHeadList(mHeadRows);
        }

        if (tabelle.getColSpecList() != null) {
            List<ManualModulTabelleColSpecEntity> mColSpecs = new ArrayList<ManualModulTabelleColSpecEntity>();
            for (TabelleColSpec item : tabelle.getColSpecList()) {
                ManualModulTabelleColSpecEntity mSpec = getColSpecFromResponse(item);
                mSpec.setManualModulTabelleEntity(mTable);
                mColSpecs.add(mSpec);
            }

            storeColSpecItems(mColSpecs);
            mTable.setColSpecList(mColSpecs);
        }

        return mTable;
    }

    /**
     * Builds one body row: its entries are converted, linked back to the row and inserted before
     * the row, and the vertical alignment is copied.
     */
    private static ManualModulTabelleRowEntity getRowBodyAndHeadFromResponse(TabelleRow item) {
        ManualModulTabelleRowEntity mRow = new ManualModulTabelleRowEntity();
        if (item.getEntryList() != null) {
            List<ManualModulTabelleRowEntryEntity> mEntrys = new ArrayList<ManualModulTabelleRowEntryEntity>();
            for (TabelleRowEntry entry : item.getEntryList()) {
                ManualModulTabelleRowEntryEntity mEntry = getTabelleRowEntryFromResponse(entry);
                mEntry.setManualModulTabelleRowEntity(mRow);
                mEntrys.add(mEntry);
            }

            storeRowEntryItems(mEntrys);
            mRow.setEntryList(mEntrys);
        }

        mRow.setvAlign(item.getvAlign());

        return mRow;
    }

    /**
     * Same steps as the body-row conversion, but produces the header entity and links each entry
     * through the header reference instead of the row reference.
     */
    private static ManualModulTabelleRowHeaderEntity getRowHeadFromResponse(TabelleRow item) {
        ManualModulTabelleRowHeaderEntity mRow = new ManualModulTabelleRowHeaderEntity();
        if (item.getEntryList() != null) {
            List<ManualModulTabelleRowEntryEntity> mEntrys = new ArrayList<ManualModulTabelleRowEntryEntity>();
            for (TabelleRowEntry entry : item.getEntryList()) {
                ManualModulTabelleRowEntryEntity mEntry = getTabelleRowEntryFromResponse(entry);
                mEntry.setManualModulTabelleHeaderEntity(mRow);
                mEntrys.add(mEntry);
            }

            storeRowEntryItems(mEntrys);
            mRow.setEntryList(mEntrys);
        }

        mRow.setvAlign(item.getvAlign());

        return mRow;
    }

    /**
     * The content text must be non-null; it is written here with createOrUpdate before the entry
     * row, and the remaining cell attributes are copied as they are.
     */
    private static ManualModulTabelleRowEntryEntity getTabelleRowEntryFromResponse(TabelleRowEntry entry) {
        ManualModulTabelleRowEntryEntity mRowEntry = new ManualModulTabelleRowEntryEntity();
        mRowEntry.setAlign(entry.getAlign());
        ManualModulTextTypeEntity mContent = getTextTypeFromResponse(entry.getContent());
        storeTextType(mContent);
        mRowEntry.setContent(mContent);
        mRowEntry.setMoreCols(entry.getMoreCols());
        mRowEntry.setMoreRows(entry.getMoreRows());
        mRowEntry.setNameEnd(entry.getNameEnd());
        mRowEntry.setPos(entry.getPos());
        mRowEntry.setNameSt(entry.getNameSt());
        mRowEntry.setValign(entry.getValign());
        return mRowEntry;

    }

    private static ManualModulTabelleColSpecEntity getColSpecFromResponse(TabelleColSpec item) {
        ManualModulTabelleColSpecEntity mSpec = new ManualModulTabelleColSpecEntity();
        mSpec.setColWidth(item.getColWidth());
        mSpec.setColName(item.getColName());
        return mSpec;
    }

    /**
     * The intro must be non-null; it is converted first but written only after the items. Legend
     * codes are plain strings copied into an array, and a null or empty code list leaves the codes
     * unset.
     */
    private static ManualModulLegendeEntity getLegendeFromResponse(Legende item) {

        ManualModulLegendeEntity mLegend = new ManualModulLegendeEntity();
        mLegend.setIntro(getTextTypeFromResponse(item.getIntro()));

        if (item.getList() != null) {
            List<ManualModulLegendItemEntity> mItems = new ArrayList<ManualModulLegendItemEntity>();
            for (LegendeItem itm : item.getList()) {
                ManualModulLegendItemEntity mItem = getLegendItemFromResponse(itm);
                mItem.setLegend(mLegend);
                mItems.add(mItem);
            }

            storeLegendItems(mItems);
            mLegend.setItems(mItems);
        }

        if (item.getLegendeCode() != null && !item.getLegendeCode().isEmpty()) {
            mLegend.setLegendeCode(item.getLegendeCode().toArray(new String[0]));
        }

        storeTextType(mLegend.getIntro());

        return mLegend;
    }

    /**
     * Unlike the plain legend, the codes here are rich texts: each becomes a text entity linked
     * back to the legend, and all are inserted in one call. A null or empty code list leaves them
     * unset, and the intro is written last.
     */
    private static ManualModulLegendeMEntity getLegendeMFromResponse(LegendeM item) {

        ManualModulLegendeMEntity mLegend = new ManualModulLegendeMEntity();
        mLegend.setIntro(getTextTypeFromResponse(item.getIntro()));

        if (item.getList() != null) {
            List<ManualModulLegendItemEntity> mItems = new ArrayList<ManualModulLegendItemEntity>();
            for (LegendeItem itm : item.getList()) {
                ManualModulLegendItemEntity mItem = getLegendItemFromResponse(itm);
                mItem.setLegendM(mLegend);
                mItems.add(mItem);
            }

            storeLegendItems(mItems);
            mLegend.setItems(mItems);
        }

        if (item.getLegendeTextCode() != null && !item.getLegendeTextCode().isEmpty()) {
            List<XMLTextType> textCodes = item.getLegendeTextCode();
            List<ManualModulTextTypeEntity> mTextCodes = new ArrayList<ManualModulTextTypeEntity>();
            for (XMLTextType text : textCodes) {
                ManualModulTextTypeEntity mTextCode = getTextTypeFromResponse(text);
                mTextCode.setManualModulLegendeMEntity(mLegend);
                mTextCodes.add(mTextCode);
            }

            mLegend.setLegendeCode(mTextCodes);
            storeTextType(mTextCodes);
        }

        storeTextType(mLegend.getIntro());
        return mLegend;
    }

    /**
     * Flattens terms and definitions into one text list, marked "Terms" or "Defs" by type, terms
     * first and each group in source order. If both source lists are null or empty nothing is
     * written and the texts stay unset; the def-list row is written by the caller through
     * storeDefList.
     */
    private static ManualModulDefListEntity getDefListFromResponse(DefListe item) {

        ManualModulDefListEntity mDef = new ManualModulDefListEntity();

        List<ManualModulTextTypeEntity> mTexts = new ArrayList<ManualModulTextTypeEntity>();

        if (item.getTerms() != null && !item.getTerms().isEmpty()) {
            for (XMLTextType text : item.getTerms()) {
                ManualModulTextTypeEntity mText = getTextTypeFromResponse(text);
                mText.setDefList(mDef);
                mText.setType("Terms");
                mTexts.add(mText);
            }
        }

        if (item.getText() != null && !item.getText().isEmpty()) {
            for (XMLTextType text : item.getText()) {
                ManualModulTextTypeEntity mText = getTextTypeFromResponse(text);
                mText.setDefList(mDef);
                mText.setType("Defs");
                mTexts.add(mText);
            }
        }


        if (!mTexts.isEmpty()) {
            storeTextType(mTexts);
            mDef.setTexts(mTexts);
        }

        return mDef;
    }

    /**
     * A simple row keeps one text, written with a back-reference. A multiple row can keep
     * paragraphs and an enumeration, each written with a back-reference. Any other item type gives
     * an item with nothing set; the item row is inserted by the caller.
     */
    private static ManualModulLegendItemEntity getLegendItemFromResponse(LegendeItem item) {
        ManualModulLegendItemEntity mLegendItem = new ManualModulLegendItemEntity();

        if (item instanceof SimpleLegendeRow) {
            ManualModulTextTypeEntity mText = getTextTypeFromResponse(((SimpleLegendeRow) item).getText());
            mLegendItem.setText(mText);
            mText.setLegendItemEntity(mLegendItem);
            storeTextType(mLegendItem.getText());
        } else if (item instanceof MultipleLegendeRow) {

            MultipleLegendeRow mItem = (MultipleLegendeRow) item;

            if (mItem.getParagraphList() != null) {
                List<ManualModulParagraphEntity> mParagraphs = new ArrayList<ManualModulParagraphEntity>();

                for (Paragraph paragraph : mItem.getParagraphList()) {
                    ManualModulParagraphEntity mParagraph = getParagraphFromResponse(paragraph);
                    mParagraph.setLegendItem(mLegendItem);
                    mParagraphs.add(mParagraph);
                }

                storeParagraphs(mParagraphs);
                mLegendItem.setParagraphs(mParagraphs);
            }

            if (mItem.getPunktEnum() != null) {
                ManualModulPunktEnumEntity mPunktEnum = getPunktEnumFromResponse(mItem.getPunktEnum());
                mPunktEnum.setLegendItemEntity(mLegendItem);
                storePunktEnums(mPunktEnum);
                mLegendItem.setPunktEnum(mPunktEnum);
            }
        }

        return mLegendItem;
    }

    /**
     * Converts a point's text and, for a PunktK, its enumeration and paragraphs, then writes the
     * text and the enumeration, leaving the point row to the caller. The text must be non-null, as
     * it is converted unchecked.
     */
    private static ManualModulPunktEntity getManualPunktFromResponse(Punkt item) {
        ManualModulPunktEntity mPunkt = new ManualModulPunktEntity();
        mPunkt.setText(getTextTypeFromResponse(item.getText()));

        if (item instanceof PunktK) {
            PunktK pk = (PunktK) item;
            // A PunktK without an enumeration gets null here, since the converter returns null for
            // a null item.
            mPunkt.setPunktEnum(getPunktEnumFromResponse(pk.getEnumeration()));
            if (pk.getParagraphs() != null) {

                List<ManualModulParagraphEntity> mParagraphs = new ArrayList<ManualModulParagraphEntity>();
                for (Paragraph paragraph : pk.getParagraphs()) {
                    ManualModulParagraphEntity mParagraph = getParagraphFromResponse(paragraph);
                    mParagraph.setPunkt(mPunkt);
                    mParagraphs.add(mParagraph);
                }

                storeParagraphs(mParagraphs);
                mPunkt.setParagraphs(mParagraphs);
            }
        }

        // An enumeration without an id gets a bare random UUID, without the VIN prefix used for
        // other keys; an id already set is kept.
        if (mPunkt.getPunktEnum() != null && mPunkt.getPunktEnum().getId() == null)
            mPunkt.getPunktEnum().setId(UUID.randomUUID().toString());

        if (mPunkt.getText() != null) {
            storeTextType(mPunkt.getText());
        }

        if (mPunkt.getPunktEnum() != null) {
            storePunktEnums(mPunkt.getPunktEnum());
        }

        return mPunkt;

    }

    /**
     * Writes HKaps one by one with createOrUpdate. The try encloses the whole loop, so the first
     * failing row stops it and the rows after it are not written; the error is printed, not
     * rethrown.
     */
    private synchronized static void storeHKap(List<ManualHKapEntity> mhKaps) {
        try {
            for (ManualHKapEntity row : mhKaps) DatabaseHelper.getHelper().getManualHKapDao().createOrUpdate(row);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts link sections in one call; unlike most helpers it is not synchronized, and its only
     * caller is getTextTypeFromResponse.
     */
    private static void storeLinkSections(List<ManualModulLinkSectionEntity> mLinkSections) {
        try {
            DatabaseHelper.getHelper().getManualModulLinkSectionDao().create(mLinkSections);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts circles in one call; it is not synchronized either, and its only caller is
     * getTextTypeFromResponse.
     */
    private static void storeTextCircles(List<ManualModulTextCircleEntity> mCircle) {
        try{
            DatabaseHelper.getHelper().getManualModulTextCircleDao().create(mCircle);
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Uses createOrUpdate per row like storeHKap, so a Kap stored again for the same VIN updates
     * its existing row.
     */
    private synchronized static void storeKap(List<ManualKapEntity> mKaps) {
        try {
            for (ManualKapEntity row : mKaps) DatabaseHelper.getHelper().getManualKapDao().createOrUpdate(row);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Modules use createOrUpdate per row; their keys are VIN plus source id, the same keys
     * getModulForId and checkModulWithAnchor look up.
     */
    private synchronized static void storeModul(List<ManualModulEntity> mModuls) {
        try {
            for (ManualModulEntity row : mModuls) DatabaseHelper.getHelper().getManualModulDao().createOrUpdate(row);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain insert; no id is assigned to paragraphs in this class, so each store run adds new
     * paragraph rows.
     */
    private synchronized static void storeParagraphs(List<ManualModulParagraphEntity> mParagraphs) {
        try {
            DatabaseHelper.getHelper().getManualModulParagraphDao().create(mParagraphs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps one paragraph in a list so it goes through the same insert call.
     */
    private synchronized static void storeParagraphs(ManualModulParagraphEntity mParagraph) {
        List<ManualModulParagraphEntity> mParagraphs = new ArrayList<ManualModulParagraphEntity>();
        mParagraphs.add(mParagraph);
        storeParagraphs(mParagraphs);
    }

    /**
     * The list form inserts with create and never updates, while the single form below uses
     * createOrUpdate.
     */
    private synchronized static void storeTextType(List<ManualModulTextTypeEntity> mTextType) {
        try {
            DatabaseHelper.getHelper().getManualModulTextTypeDao().create(mTextType);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single texts go through createOrUpdate, which inserts the row or updates it when a row with
     * the same id already exists.
     */
    private synchronized static void storeTextType(ManualModulTextTypeEntity mTextType) {
        try {
            DatabaseHelper.getHelper().getManualModulTextTypeDao().createOrUpdate(mTextType);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Symbols are inserted in one call after conversion in getTextTypeFromResponse.
     */
    private synchronized static void storeTextSymbols(List<ManualModulTextSymbolEntity> mTextSymbols) {
        try {
            DatabaseHelper.getHelper().getManualModulTextSymbolDao().create(mTextSymbols);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts ABlock rows in one call; the single overload below wraps one block in a list.
     */
    private synchronized static void storeABlocks(List<ManualModulABlockEntity> mBlocks) {
        try {
            DatabaseHelper.getHelper().getManualModulABlockDao().create(mBlocks);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private synchronized static void storeABlocks(ManualModulABlockEntity mBlock) {
        List<ManualModulABlockEntity> mBlocks = new ArrayList<ManualModulABlockEntity>();
        mBlocks.add(mBlock);
        storeABlocks(mBlocks);
    }

    /**
     * Inserts DispZeile rows in one call; the single overload below wraps one row in a list.
     */
    private synchronized static void storeDispZeiles(List<ManualModulDispZeileEntity> mDispZeiles) {
        try {
            DatabaseHelper.getHelper().getManualModulDispZeileDao().create(mDispZeiles);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private synchronized static void storeDispZeiles(ManualModulDispZeileEntity mDispZeiles) {
        List<ManualModulDispZeileEntity> mDispZeile = new ArrayList<ManualModulDispZeileEntity>();
        mDispZeile.add(mDispZeiles);
        storeDispZeiles(mDispZeile);
    }

    /**
     * Inserts hyphen-text rows after their texts have been written.
     */
    private synchronized static void storeHyphenText(List<ManualModulHypenTextEntity> mHyphenTexts) {
        try {
            DatabaseHelper.getHelper().getManualModulHypenTextDao().create(mHyphenTexts);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private synchronized static void storeHyphenText(ManualModulHypenTextEntity mHyphenText) {
        List<ManualModulHypenTextEntity> mHyphenTexts = new ArrayList<ManualModulHypenTextEntity>();
        mHyphenTexts.add(mHyphenText);
        storeHyphenText(mHyphenTexts);
    }

    /**
     * Inserts enumeration rows; their point texts were inserted first by the converter.
     */
    private synchronized static void storePunktEnums(List<ManualModulPunktEnumEntity> mPunktEnums) {
        try {
            DatabaseHelper.getHelper().getManualModulPunktEnumDao().create(mPunktEnums);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private synchronized static void storePunktEnums(ManualModulPunktEnumEntity mPunktEnum) {
        List<ManualModulPunktEnumEntity> mPunktEnums = new ArrayList<ManualModulPunktEnumEntity>();
        mPunktEnums.add(mPunktEnum);
        storePunktEnums(mPunktEnums);
    }

    /**
     * The list form inserts notes with create, while the single-note overload below uses
     * createOrUpdate.
     */
    private synchronized static void storeBaseNotes(List<ManualModulBaseNoteEntity> mBaseNotes) {
        try {
            DatabaseHelper.getHelper().getManualModulBaseNoteDao().create(mBaseNotes);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts container rows after their content has been written by the container conversion.
     */
    private synchronized static void storeModulContainer(List<ManualModulContainerEntity> mContainer) {
        try {
            DatabaseHelper.getHelper().getManualModulContainerDao().create(mContainer);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the list form, a single note goes through createOrUpdate, keyed on its random
     * VIN-plus-UUID key.
     */
    private synchronized static void storeBaseNotes(ManualModulBaseNoteEntity mBaseNote) {
        try {
            DatabaseHelper.getHelper().getManualModulBaseNoteDao().createOrUpdate(mBaseNote);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts legend rows after their items and intro; the single overload below wraps one legend
     * in a list.
     */
    private synchronized static void storeLegends(List<ManualModulLegendeEntity> mLegends) {

        try {
            DatabaseHelper.getHelper().getManualModulLegendDao().create(mLegends);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private synchronized static void storeLegends(ManualModulLegendeEntity mLegend) {
        List<ManualModulLegendeEntity> mLegends = new ArrayList<ManualModulLegendeEntity>();
        mLegends.add(mLegend);
        storeLegends(mLegends);
    }

    /**
     * Inserts LegendeM rows after their items, codes and intro.
     */
    private synchronized static void storeLegendMs(List<ManualModulLegendeMEntity> mLegendMs) {
        try {
            DatabaseHelper.getHelper().getManualModulLegendMDao().create(mLegendMs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private synchronized static void storeLegendMs(ManualModulLegendeMEntity mLegendMs) {
        List<ManualModulLegendeMEntity> mLegendM = new ArrayList<ManualModulLegendeMEntity>();
        mLegendM.add(mLegendMs);
        storeLegendMs(mLegendM);
    }

    /**
     * Tables go through createOrUpdate per row, keyed on their VIN-prefixed or random id; the
     * first failure stops the loop.
     */
    private synchronized static void storeTabelles(List<ManualModulTabelleEntity> mTabelles) {
        try {
            for (ManualModulTabelleEntity row : mTabelles) DatabaseHelper.getHelper().getManualModulTabelleDao().createOrUpdate(row);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private synchronized static void storeTabelles(ManualModulTabelleEntity mTabelle) {
        List<ManualModulTabelleEntity> mTabelles = new ArrayList<ManualModulTabelleEntity>();
        mTabelles.add(mTabelle);
        storeTabelles(mTabelles);
    }

    /**
     * Images are written with createOrUpdate per row, keyed on VIN plus image id; the first
     * failure stops the loop.
     */
    private synchronized static void storeImages(List<ManualModulImageEntity> mImages) {
        try {
            for (ManualModulImageEntity row : mImages) DatabaseHelper.getHelper().getManualModulImageDao().createOrUpdate(row);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Points are inserted in one call after their texts, enumerations and paragraphs.
     */
    private synchronized static void storeManualPunkts(List<ManualModulPunktEntity> mPunkts) {
        try {
            DatabaseHelper.getHelper().getManualModulPunktDao().create(mPunkts);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * BBlock rows are inserted with create rather than createOrUpdate.
     */
    private synchronized static void storeBBlocks(List<ManualModulBBlockEntity> mBlocks) {
        try {
            DatabaseHelper.getHelper().getManualModulBlockDao().create(mBlocks);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private synchronized static void storeBBlocks(ManualModulBBlockEntity mBlock) {
        List<ManualModulBBlockEntity> mBlocks = new ArrayList<ManualModulBBlockEntity>();
        mBlocks.add(mBlock);
        storeBBlocks(mBlocks);
    }

    /**
     * Descriptions are inserted in one call; their child rows are already written by then.
     */
    private synchronized static void storeDescriptions(List<ManualModulDescriptionEntity> mDescriptions) {
        try {
            DatabaseHelper.getHelper().getManualModulDescriptionDao().create(mDescriptions);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Legend items are inserted in one call after their texts, paragraphs and enumerations.
     */
    private synchronized static void storeLegendItems(List<ManualModulLegendItemEntity> mItems) {
        try {
            DatabaseHelper.getHelper().getManualModulLegendItemDao().create(mItems);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a single def-list row after its texts.
     */
    private synchronized static void storeDefList(ManualModulDefListEntity mDefListEntity) {
        try {
            DatabaseHelper.getHelper().getManualModulDefListDao().create(mDefListEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Teil rows are inserted with create; the random part of their ids keeps repeated runs from
     * reusing a key.
     */
    private synchronized static void storeManualTeils(List<ManualTeilEntity> teils) {
        try {
            DatabaseHelper.getHelper().getManualTeilDao().create(teils);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Body rows are inserted in one call after their entries.
     */
    private synchronized static void storeRowBodyItems(List<ManualModulTabelleRowEntity> mRows) {
        try {
            DatabaseHelper.getHelper().getManualModulTabelleRowDao().create(mRows);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private synchronized static void storeRowHeadItems(List<ManualModulTabelleRowEntity> mHeadRows) {
        try {

            Dao<ManualModulTabelleRowEntity, String> dao = DatabaseHelper.getHelper().getManualModulTabelleRowDao();
            for (ManualModulTabelleRowEntity mHeadRow : mHeadRows) {
                dao.create(mHeadRow);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Header rows are inserted one at a time through the header DAO; the first failure stops the
     * loop and leaves later rows unwritten.
     */
    private synchronized static void storeHeadItems(List<ManualModulTabelleRowHeaderEntity> mHeadRows) {
        try {

            Dao<ManualModulTabelleRowHeaderEntity, String> dao = DatabaseHelper.getHelper().getManualModulTabelleHeaderDao();
            for (ManualModulTabelleRowHeaderEntity mHeadRow : mHeadRows) {
                dao.create(mHeadRow);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Column specs are inserted in one call after the table conversion has linked them to their
     * table.
     */
    private synchronized static void storeColSpecItems(List<ManualModulTabelleColSpecEntity> mSpecs) {
        try {
            DatabaseHelper.getHelper().getManualModulTabelleColSpecDao().create(mSpecs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries are inserted in one call after their content texts were written.
     */
    private synchronized static void storeRowEntryItems(List<ManualModulTabelleRowEntryEntity> mEntries) {
        try {
            DatabaseHelper.getHelper().getManualModulTabelleRowEntryDao().create(mEntries);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    /**
     * The id must be the stored key, that is VIN plus source module id. Returns null both when no
     * row matches and when the query fails.
     */
    public synchronized static ManualModulEntity getModulForId(String id) {
        try {
            return DatabaseHelper.getHelper().getManualModulDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up by stored key, VIN plus source id; null on no match or on a SQLException.
     */
    public synchronized static ManualHKapEntity getHKapForId(String hKapId) {
        try {
            return DatabaseHelper.getHelper().getManualHKapDao().queryForId(hKapId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Also catches IllegalArgumentException and returns null for it, the same as for a failed
     * query.
     */
    public synchronized static ManualKapEntity getKapForId(String kapId) {
        try {
            return DatabaseHelper.getHelper().getManualKapDao().queryForId(kapId);
        } catch (SQLException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Teil keys contain a random UUID, so the id has to come from a stored teil, for example one
     * returned by getAllTeils.
     */
    public synchronized static ManualTeilEntity getTeilForId(String teilId) {

        try {
            return DatabaseHelper.getHelper().getManualTeilDao().queryForId(teilId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Loads every teil row and passes that list to the teil DAO's delete; only teil rows are named
     * in this call, whereas deleteAllManuals clears the manual tables.
     */
    public synchronized static void removeAllTeils() {
        try {
            Dao<ManualTeilEntity, String> dao = DatabaseHelper.getHelper().getManualTeilDao();
            dao.delete(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than an empty list when the query fails, so callers must handle null.
     */
    public synchronized static List<ManualEntity> getAllManuals() {
        try {
            return DatabaseHelper.getHelper().getManualDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Clearing is delegated to DatabaseHelper.clearManualTables; a failure is printed and the
     * method returns normally.
     */
    public synchronized static void deleteAllManuals() {
        try {
            DatabaseHelper.getHelper().clearManualTables();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Manual keys are the VIN unless the manual already had an id when it was stored.
     */
    public synchronized static ManualEntity getManual(String id) {
        try {
            return DatabaseHelper.getHelper().getManualDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null rather than an empty list when the query fails.
     */
    public synchronized static List<ManualTeilEntity> getAllTeils() {
        try {
            return DatabaseHelper.getHelper().getManualTeilDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Treats the anchor as a module key, so it must include the VIN prefix; returns false both for
     * a missing module and for a failed query.
     */
    public synchronized static boolean checkModulWithAnchor(String anchor) {

        try {
            return DatabaseHelper.getHelper().getManualModulDao().idExists(anchor);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Looks up a hotspot image by key; returns null when no row matches or the query fails.
     */
    public synchronized static ManualHotspotImageEntity getHotspotImageEntityForId(String id) {
        try {
            return DatabaseHelper.getHelper().getManualHotspotImageDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
