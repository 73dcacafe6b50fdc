/*
 * Turns manual text entities and symbol typography into styled CharSequences for text views. One
 * instance is created lazily and loads thirteen symbol typefaces from assets a single time.
 * buildStringForView starts from the entity's HTML content and adds symbol typefaces, circle
 * images and clickable link spans to one SpannableStringBuilder, in that order. If any exception
 * occurs, it falls back to the plain content. Symbol typography goes a separate way through
 * loadTextForSymbol and formatSingleTypo, which map a font name to a loaded typeface and color the
 * first character. A static weak reference to a caller's context is read only when link spans are
 * drawn.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.example.manualparser.entities.content.FontType;
import com.cydafen.myseat.MySeatApplication;
import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.SymbolEntity;
import com.cydafen.myseat.database.entities.TypographyEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulLinkSectionEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextCircleEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextSymbolEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.oldcode.utils.ManualUtils;
import com.cydafen.myseat.oldcode.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class TextFormatter {
    public static final String PLUS_CHAR_CONSTANT = "\uF0C9";
    private static final String TAG = "TextFormatter";
    /**
     * Created on the first getInstance call and reused afterwards, so the typefaces come from
     * whichever context was passed first.
     */
    private static TextFormatter instance = null;
    /**
     * Link spans read this when they are drawn, to resolve the red link color; it may hold any
     * context passed to getInstance, not necessarily the one showing the text.
     */
    private static WeakReference<Context> contextWeakReference = null;

    private final Typeface norm;
    private final Typeface audiA;
    private final Typeface audiB;
    private final Typeface audiC;
    private final Typeface leonA;
    private final Typeface skodaA;
    private final Typeface skodaB;
    private final Typeface skodaC;
    private final Typeface volkswagenA;
    private final Typeface volkswagenB;
    private final Typeface volkswagenC;
    private final Typeface volkswagenD;
    private final Typeface volkswagenE;

    /**
     * Every createFromAsset call reads a font file from the app assets. Because getInstance builds
     * this object only once, that cost is paid on first use only.
     */
    private TextFormatter(@NonNull Context context) {
        norm = Typeface.createFromAsset(context.getAssets(), "fonts/VwNormSymboleA.ttf");
        audiA = Typeface.createFromAsset(context.getAssets(), "fonts/AudiSymboleA.ttf");
        audiB = Typeface.createFromAsset(context.getAssets(), "fonts/AudiSymboleB.ttf");
        audiC = Typeface.createFromAsset(context.getAssets(), "fonts/AudiSymboleC.ttf");
        leonA = Typeface.createFromAsset(context.getAssets(), "fonts/SeatSymboleA.ttf");
        skodaA = Typeface.createFromAsset(context.getAssets(), "fonts/SkodaSymboleA.ttf");
        skodaB = Typeface.createFromAsset(context.getAssets(), "fonts/SkodaSymboleB.ttf");
        skodaC = Typeface.createFromAsset(context.getAssets(), "fonts/SkodaSymboleC.ttf");
        volkswagenA = Typeface.createFromAsset(context.getAssets(), "fonts/VwSymboleA.ttf");
        volkswagenB = Typeface.createFromAsset(context.getAssets(), "fonts/VwSymboleB.ttf");
        volkswagenC = Typeface.createFromAsset(context.getAssets(), "fonts/VwSymboleC.ttf");
        volkswagenD = Typeface.createFromAsset(context.getAssets(), "fonts/VwSymboleD.ttf");
        volkswagenE = Typeface.createFromAsset(context.getAssets(), "fonts/VwSymboleE.ttf");
    }

    public static TextFormatter getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new TextFormatter(context);
        }
        // The reference is replaced only when it is unset or its context has been collected, so a
        // still-live older context is kept even when a newer one is passed.
        if (contextWeakReference == null || contextWeakReference.get() == null) {
            contextWeakReference = new WeakReference<>(context);
        }
        return instance;
    }

    /**
     * A null entity or null content yields an empty builder. Otherwise each set* step changes and
     * returns the same builder.
     */
    public CharSequence buildStringForView(@Nullable ManualModulTextTypeEntity text) {
        if (text == null || text.getContent() == null) return new SpannableStringBuilder("");
        try{
            CharSequence simpleText = text.getHtmlContent();
            SpannableStringBuilder ssb = new SpannableStringBuilder(simpleText);
            ssb = setSymbols(simpleText, text, ssb);
            ssb = setCircles(text, ssb);
            ssb = setLinks(text, ssb);
            return ssb;
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback drops all styling and returns the raw content string, not the
            // HTML-derived text used above.
            return new SpannableString(text.getContent()); //just to be sure exception does not stop processing
        }
    }

    /**
     * Symbol positions are 1-based. A symbol at position 5 styles only index 4 (span 4..5), and
     * positions beyond the builder length are skipped. Position 0 would give start -1; the
     * resulting exception is caught in buildStringForView.
     */
    private SpannableStringBuilder setSymbols(CharSequence simpleText, @NonNull ManualModulTextTypeEntity text, SpannableStringBuilder ssb) {
        if (text.getSymbols() == null) return ssb;
        List<ManualModulTextSymbolEntity> symbols = new ArrayList<>(text.getSymbols());
        for (ManualModulTextSymbolEntity symbolEntity : symbols) {
            String fontType = symbolEntity.getFontType();
            Typeface tf;
            // A null font type, and any name that matches no FontType constant when compared
            // case-insensitively, both fall back to the norm typeface.
            if (fontType == null) tf = norm;
            else if (fontType.equalsIgnoreCase(FontType.VolkswagenA.name())) tf = volkswagenA;
            else if (fontType.equalsIgnoreCase(FontType.VolkswagenB.name())) tf = volkswagenB;
            else if (fontType.equalsIgnoreCase(FontType.VolkswagenC.name())) tf = volkswagenC;
            else if (fontType.equalsIgnoreCase(FontType.VolkswagenD.name())) tf = volkswagenD;
            else if (fontType.equalsIgnoreCase(FontType.VolkswagenE.name())) tf = volkswagenE;
            else if (fontType.equalsIgnoreCase(FontType.AudiA.name())) tf = audiA;
            else if (fontType.equalsIgnoreCase(FontType.AudiB.name())) tf = audiB;
            else if (fontType.equalsIgnoreCase(FontType.AudiC.name())) tf = audiC;
            else if (fontType.equalsIgnoreCase(FontType.SkodaA.name())) tf = skodaA;
            else if (fontType.equalsIgnoreCase(FontType.SkodaB.name())) tf = skodaB;
            else if (fontType.equalsIgnoreCase(FontType.SkodaC.name())) tf = skodaC;
            else if (fontType.equalsIgnoreCase(FontType.LeonA.name())) tf = leonA;
            else tf = norm;

            String stringForInsert = "";
            if (symbolEntity.getPosition() <= ssb.length()) {
                // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after the symbol character
                // also takes the symbol typeface.
                ssb.setSpan(new CustomTypefaceSpan(stringForInsert, tf), symbolEntity.getPosition() - 1, symbolEntity.getPosition(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return ssb;
    }

    /**
     * Existing URLSpans are removed first, searching indices 0 to the raw content length. Each
     * link then covers one character at its 1-based position, so position 12 covers index 11.
     */
    private SpannableStringBuilder setLinks(ManualModulTextTypeEntity text, SpannableStringBuilder ssb) {
        int contentLength = text.getContent().length();
        URLSpan[] spans = ssb.getSpans(0, contentLength, URLSpan.class);
        for (URLSpan span : spans) {
            ssb.removeSpan(span);
        }
        for (ManualModulLinkSectionEntity linkSection : text.getLinkSections()) {
            // Each link is set inside its own try, so one bad position is only logged and the
            // remaining links still get their spans.
            try {
                ssb.setSpan(new mSpan(linkSection), linkSection.getPosition() - 1, linkSection.getPosition(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return ssb;
    }

    /**
     * For each circle, the characters from positionStart-1 up to positionEnd-1 of the decoded
     * content become the circle's label. That label is drawn as a bitmap and laid over the same
     * range as an ImageSpan. For example, start 3 and end 5 take substring(2, 4), two characters,
     * and replace them with one image.
     */
    private SpannableStringBuilder setCircles(ManualModulTextTypeEntity text, SpannableStringBuilder ssb) {
        for (ManualModulTextCircleEntity circle : text.getCircles()) {
            //adding the circles
            CharSequence simpleText = StringUtils.fromHtml(text.getContent());
            String circleNum = simpleText.toString().substring(circle.getPositionStart() - 1, circle.getPositionEnd() - 1);
            Bitmap b = ImageLoaderUtils.getCircle(MySeatApplication.getContext(), circleNum);

            ImageSpan imageSpan = new ImageSpan(MySeatApplication.getContext(), b);

            ssb.setSpan(imageSpan, circle.getPositionStart() - 1, circle.getPositionEnd() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    /**
     * An empty step returns an empty builder. Otherwise the HTML-decoded step becomes the circle
     * label, and the result is a single space carrying the circle image; a null step throws on
     * isEmpty.
     */
    public SpannableStringBuilder setCircle(String step) {
        SpannableStringBuilder ssb;
        if (!step.isEmpty()) {
            String number = StringUtils.fromHtml(step).toString();
            Bitmap b = ImageLoaderUtils.getCircle(MySeatApplication.getContext(), number);
            ImageSpan imageSpan = new ImageSpan(MySeatApplication.getContext(), b);
            ssb = new SpannableStringBuilder(" ");
            // INCLUSIVE_EXCLUSIVE means text inserted before the space joins the image span, while
            // text appended after it does not.
            ssb.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ssb = new SpannableStringBuilder(step);

        }
        return ssb;
    }

    public CharSequence loadTextForSymbol(@NonNull SymbolEntity symbol) {
        return processTypoWithColor(symbol.getTypography(), symbol.getColor());
    }

    /**
     * Appends one formatted piece per typography entry, all in the symbol's color, and an empty
     * collection gives an empty builder. Color.parseColor is called per entry and throws
     * IllegalArgumentException for a color string it cannot parse.
     */
    private CharSequence processTypoWithColor(Collection<TypographyEntity> typos, String color) {
        SpannableStringBuilder ret = new SpannableStringBuilder("");
        for (TypographyEntity typo : typos) {
            SpannableStringBuilder single = formatSingleTypo(Color.parseColor(color), typo);
            ret.append(single);
        }
        return ret;
    }

    /**
     * The font name goes through FontType.getFromString; NormA, Void and every other value fall
     * back to norm. Only the first character gets the typeface and color, so in "AB" the B stays
     * unstyled, and an empty value makes the 0..1 span throw.
     */
    public SpannableStringBuilder formatSingleTypo(int color, TypographyEntity typo) {
        Typeface tf;
        switch (FontType.getFromString(typo.getFont())) {
            case VolkswagenA:
                tf = volkswagenA;
                break;
            case VolkswagenB:
                tf = volkswagenB;
                break;
            case VolkswagenC:
                tf = volkswagenC;
                break;
            case VolkswagenD:
                tf = volkswagenD;
                break;
            case VolkswagenE:
                tf = volkswagenE;
                break;
            case AudiA:
                tf = audiA;
                break;
            case AudiB:
                tf = audiB;
                break;
            case AudiC:
                tf = audiC;
                break;
            case SkodaA:
                tf = skodaA;
                break;
            case SkodaB:
                tf = skodaB;
                break;
            case SkodaC:
                tf = skodaC;
                break;
            case LeonA:
                tf = leonA;
                break;
            case NormA:
                tf = norm;
                break;
            case Void:
                tf = norm;
                break;
            default:
                tf = norm;
                break;
        }

        SpannableStringBuilder result = new SpannableStringBuilder(typo.getValue());

        result.setSpan(new CustomTypefaceSpan("", tf), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        result.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return result;
    }


    /**
     * Clickable span bound to one link section. A tap navigates to the section's target for the
     * favourite vehicle's VIN.
     */
    private class mSpan extends ClickableSpan {
        private final ManualModulLinkSectionEntity linkSection;

        public mSpan(ManualModulLinkSectionEntity linkSection) {
            this.linkSection = linkSection;
        }

        @Override
        public void onClick(View view) {
            UserVehiclesEntity currentCar = VehiclesManager.getUserFavouriteVehicle();
            // A false result from the navigation call makes the user see the no-content toast
            // instead.
            if(!ManualUtils.gotoIdActivitySynchronously(view.getContext(), currentCar.getVin(), linkSection.getLinkTo(), "link",0)) {
                showNoMatchingItemInManualError(view.getContext());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The underline is always removed. The red color is applied only while the stored
            // context is still reachable; otherwise the paint keeps the color the view supplied.
            ds.setUnderlineText(false);
            if (!contextWeakReference.isEnqueued() && contextWeakReference.get() != null) {
                ds.setColor(ContextCompat.getColor(contextWeakReference.get(), R.color.msa_seat_red));
            }
        }
    }

    /**
     * The message text is looked up by key through ResourceManager, using the tapped view's
     * context, which stays alive while its text is shown (the stored one may be collected).
     */
    private void showNoMatchingItemInManualError(Context context) {
        ResourceManager rm = ResourceManager.getInstance(context);
        String message = rm.getString("myseat_manual_alert_no_content_message");
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
