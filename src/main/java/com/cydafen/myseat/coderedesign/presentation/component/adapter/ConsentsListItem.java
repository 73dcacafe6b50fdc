/*
 * Holds a consent's fixed texts, which are set once in the constructor, and two mutable fields
 * that the list UI changes in place: whether the legal text is unfolded (false at first) and the
 * answer (NONE at first). Callers share the same instance, so an answer set here is seen by every
 * holder of the item, including the view model that reads the list back.
 */
package com.cydafen.myseat.coderedesign.presentation.component.adapter;

/**
 * One consent of a ConsentsListComponent with the user's answer and whether its legal text is
 * unfolded.
 */
public class ConsentsListItem {

    /**
     * Consents are matched on this id, for example the SEAT-MA check in ConsentsViewModel.
     */
    private final String id;
    private final String title;
    private final String subTitle;
    private final String legalText;
    private boolean legalTextShown = false;
    private ConsentApproval consentApproval = ConsentApproval.NONE;

    public ConsentsListItem(String id, String title, String subTitle, String legalText) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.legalText = legalText;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLegalText() {
        return legalText;
    }

    public boolean getLegalTextShown() {
        return legalTextShown;
    }

    public void setLegalTextShown(boolean legalTextShown) {
        this.legalTextShown = legalTextShown;
    }

    public ConsentApproval getConsentApproval() {
        return consentApproval;
    }

    public void setConsentApproval(ConsentApproval consentApproval) {
        this.consentApproval = consentApproval;
    }
}
