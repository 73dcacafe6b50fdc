/*
 * Tests ConsentsListComponent on a bare AppCompatActivity. setUp binds two ConsentsListItem
 * entries through setupList and records each position the adapter reports. row lays the
 * RecyclerView out so that a bound row can be clicked. The items list is the one passed to the
 * component, so answers given by clicking radio buttons are read back from those same objects, and
 * getConsentsMap and hasMissingConsentApproval are checked against them.
 */
package com.cydafen.myseat.coderedesign.presentation.component;

import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentApproval;
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentsListAdapter;
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentsListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentsListComponentTest {

    private AppCompatActivity activity;
    private ConsentsListComponent component;
    private List<ConsentsListItem> items;
    /**
     * Positions passed to onConsentApprovalChanged, in the order they were reported.
     */
    private final List<Integer> changed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StartFlow.freshProcess();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the component is built, so its views inflate with AppTheme.
        activity.setTheme(R.style.AppTheme);
        component = new ConsentsListComponent(activity);
        activity.setContentView(component, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The first subtitle carries HTML, which the first test expects to appear as the plain
        // text "News by mail".
        items = Arrays.asList(
                new ConsentsListItem("newsletter", "Newsletter", "<b>News</b> by mail", "Legal 1"),
                new ConsentsListItem("surveys", "Surveys", "Short surveys", "Legal 2"));
        component.setupList(items, activity, new ConsentsListAdapter.OnItemSelectedListener() {
            @Override
            public void onConsentApprovalChanged(int position) {
                changed.add(position);
            }
        });
        // Runs the main looper's pending work so the list is populated before a test lays it out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        RecyclerView list = component.getRecyclerView();
        // Lays the list out at exactly 1080×1920 so RecyclerView binds the visible rows; without
        // this, findViewHolderForAdapterPosition finds no holder. Every call repeats the layout,
        // so rows rebound after a click are picked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bindsEachConsentAndReportsTheAnswer() {
        View second = row(1);
        assertEquals("Surveys", ((TextView) second.findViewById(R.id.consentsListItemTitleTv)).getText().toString());
        assertEquals("News by mail",
                ((TextView) row(0).findViewById(R.id.consentsListItemSubTitleTv)).getText().toString());

        second.findViewById(R.id.consentsListItemYesRb).performClick();

        assertEquals(ConsentApproval.ACCEPTED, items.get(1).getConsentApproval());
        assertEquals(Arrays.asList(1), changed);
        // An identity check: the map entry under the consent id "surveys" is the very item object
        // the test passed in.
        assertTrue(component.getConsentsMap().get("surveys") == items.get(1));
    }

    @Test
    public void unansweredConsentsAreMarkedMissing() {
        row(0).findViewById(R.id.consentsListItemNoRb).performClick();
        assertEquals(ConsentApproval.REJECTED, items.get(0).getConsentApproval());

        // A rejection counts as an answer. Only the second item, still UNDEFINED, makes the list
        // incomplete, and the repeated assertion shows that the check leaves the first answer
        // unchanged.
        assertTrue(component.hasMissingConsentApproval());
        assertEquals(ConsentApproval.REJECTED, items.get(0).getConsentApproval());
        assertEquals(ConsentApproval.UNDEFINED, items.get(1).getConsentApproval());

        row(1).findViewById(R.id.consentsListItemYesRb).performClick();
        assertFalse(component.hasMissingConsentApproval());
    }

    @Test
    public void readMoreUnfoldsTheLegalText() {
        View first = row(0);
        TextView legal = first.findViewById(R.id.consentsListItemLegalTextTv);
        TextView readMore = first.findViewById(R.id.consentsListItemReadMoreBtn);
        // The legal text starts folded; one click shows it, flips the label and records the state
        // on the item.
        assertEquals(View.GONE, legal.getVisibility());
        assertEquals("Read more", readMore.getText().toString());
        readMore.performClick();
        assertEquals(View.VISIBLE, legal.getVisibility());
        assertEquals("Read less", readMore.getText().toString());
        assertTrue(items.get(0).getLegalTextShown());
    }
}
