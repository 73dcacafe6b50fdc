/*
 * Checks how TermsComponent turns HTML anchors in its read-more text into clickable spans and
 * matches each span to a link from setLinks by position. readMore builds the component and returns
 * its text view, and click fires one span chosen by its place in the text.
 */
package com.cydafen.myseat.coderedesign.presentation.component.adapter.item;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydafen.myseat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TermsComponentTest {

    private final List<String> opened = new ArrayList<>();

    private TextView readMore(String text, String... links) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TermsComponent terms = new TermsComponent(activity);
        terms.setReadMoreText(text);
        terms.setLinks(Arrays.asList(links));
        // The listener is a Kotlin function type, so the lambda must return Unit.INSTANCE.
        terms.setLinkClickListener(link -> {
            opened.add(link);
            return Unit.INSTANCE;
        });
        return terms.findViewById(R.id.tvTermsReadMore);
    }

    private void click(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The spans are sorted by start offset so that index 0 is the leftmost link in the text,
        // whatever order getSpans returns them in.
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        spans[index].onClick(view);
    }

    @Test
    public void eachLinkOfTheTextOpensItsDocument() {
        TextView view = readMore("Read the <a href=\"#\">data protection</a> and the <a href=\"#\">privacy policy</a>",
                "https://example.org/data-protection", "https://example.org/privacy");
        assertEquals("Read the data protection and the privacy policy", view.getText().toString());

        // Clicking out of order shows that links follow anchor position: the second anchor opens
        // the second URL, even though both hrefs are the same "#".
        click(view, 1);
        click(view, 0);

        assertEquals(Arrays.asList("https://example.org/privacy", "https://example.org/data-protection"), opened);
    }

    @Test
    public void aTextWithoutLinksOpensTheFirstDocument() {
        // With no anchor in the text, a single clickable span still exists, and it opens the first
        // URL.
        TextView view = readMore("Read the terms", "https://example.org/terms");
        click(view, 0);
        assertEquals(Arrays.asList("https://example.org/terms"), opened);
    }
}
