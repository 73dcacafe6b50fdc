package com.cydafen.myseat.oldcode.model;

/**
 * One entry of the car manual dashboard: what it opens (its id), its title, its position among the
 * interactive sections (which picks their icon) and, for an interactive section, the teil it opens.
 */
public class CarManualSection {

    public enum CarManualSectionId {
        kEssentials,
        kSafety,
        kEmergencies,
        kOperation,
        kAdvice,
        kTechnical,
        kMultimedia,
        kRadio,
        kRescueSheet,
        kInteractive,
        kCarManualPdf,
        symbolRecognition
    }

    private CarManualSectionId id;
    private String title;
    private int position;
    private String interactiveId;

    public CarManualSectionId getId() {
        return id;
    }

    public void setId(CarManualSectionId id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getInteractiveId() {
        return interactiveId;
    }

    public void setInteractiveId(String interactiveId) {
        this.interactiveId = interactiveId;
    }
}
