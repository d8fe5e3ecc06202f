/*
 * Robolectric tests that drive the ClothingSize activity through its views the way a user would. A
 * dashboard of ten buttons each swaps in a size table (lv_sizes) read from a raw resource, and
 * tapping a row toggles a star on that row. The helpers work as a chain: open clicks a button and
 * finds the list, row inflates a row from the list's adapter, and starred checks that row's iv_fav
 * image. Each test builds its own activity with setup().
 */
package com.norranix.app.clothingsize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ClothingSizeTest {
    // button, header string, raw table, picture: as DashClick pairs them
    private static final int[][] PAGES = {
        {R.id.btn_suits, R.string.btn_suits, R.raw.msuits, R.drawable.mjacket},
        {R.id.btn_socks, R.string.btn_socks, R.raw.msocks, R.drawable.msocks},
        {R.id.btn_munderwear, R.string.btn_munderwear, R.raw.munderwear, R.drawable.mpanty},
        {R.id.btn_mshoes, R.string.btn_shoes, R.raw.mshoes, R.drawable.mshoe},
        {R.id.btn_mshirts, R.string.btn_mshirts, R.raw.mshirts, R.drawable.mtshirt},
        {R.id.btn_hats, R.string.btn_hats, R.raw.mhats, R.drawable.mhat},
        {R.id.btn_lingerie, R.string.btn_lingerie, R.raw.wling, R.drawable.wpant},
        {R.id.btn_wshoes, R.string.btn_wshoes, R.raw.wshoes, R.drawable.wshoes},
        {R.id.btn_ladieswear, R.string.btn_ladieswear, R.raw.wwear, R.drawable.wcloth},
        {R.id.btn_bras, R.string.btn_bras, R.raw.wbust, R.drawable.wbust},
    };

    /**
     * Looks up lv_sizes right after the click, so the click must put the table in place at once.
     * On the dashboard the lookup returns null, which the back-button test relies on.
     */
    private static ListView open(ClothingSize activity, int button) {
        activity.findViewById(button).performClick();
        return activity.findViewById(R.id.lv_sizes);
    }

    /**
     * Passing no convertView makes the adapter build a fresh row, so each check sees the row as it
     * is bound now and not a view the ListView laid out earlier.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * A row counts as starred only when iv_fav holds a drawable, so an unstarred row must set the
     * image to null rather than just hide it.
     */
    private static boolean starred(View row) {
        return ((ImageView) row.findViewById(R.id.iv_fav)).getDrawable() != null;
    }

    @Test
    public void dashboardShowsTenButtonsWithTheirWords() {
        ClothingSize activity = Robolectric.buildActivity(ClothingSize.class).setup().get();
        for (int[] page : PAGES) {
            Button button = activity.findViewById(page[0]);
            assertEquals(activity.getString(page[1]), button.getText().toString());
            assertTrue(button.isShown());
        }
    }

    @Test
    public void eachButtonOpensItsTable() {
        ClothingSize activity = Robolectric.buildActivity(ClothingSize.class).setup().get();
        for (int[] page : PAGES) {
            ListView list = open(activity, page[0]);
            ImageView picture = activity.findViewById(R.id.im_selimage);
            // Compares the resource the drawable was created from, so the check does not depend on
            // the picture's pixels.
            assertEquals(page[3], shadowOf(picture.getDrawable()).getCreatedFromResId());
            assertEquals(activity.getString(page[1]),
                    ((TextView) activity.findViewById(R.id.tv_header)).getText().toString());
            BufferedReader table = new BufferedReader(new InputStreamReader(
                    activity.getResources().openRawResource(page[2])));
            // Every line of the raw table must become one adapter row, including the first line,
            // which the next check expects in bold while the second row stays plain.
            assertEquals(table.lines().count(), list.getAdapter().getCount());
            assertEquals(Typeface.DEFAULT_BOLD, ((TextView) row(list, 0).findViewById(R.id.c1)).getTypeface());
            assertEquals(Typeface.DEFAULT, ((TextView) row(list, 1).findViewById(R.id.c1)).getTypeface());
            // Going back to the dashboard lets the next pass of the loop find the following
            // button.
            activity.onBackPressed();
        }
    }

    @Test
    public void tapStarsOnlyThatRowAndTapAgainClearsIt() {
        ClothingSize activity = Robolectric.buildActivity(ClothingSize.class).setup().get();
        ListView list = open(activity, R.id.btn_hats);
        // The view argument may be null here; position and id 2 select the third row of the hats
        // table.
        list.performItemClick(null, 2, 2);
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            // Only position 2 may show the star; a star on any other row would mean the tap marked
            // more than its own row.
            assertEquals(position == 2, starred(row(list, position)));
        }
        list.performItemClick(null, 2, 2);
        assertFalse(starred(row(list, 2)));
    }

    @Test
    public void favouritesAreKeptAfterStop() {
        ActivityController<ClothingSize> controller = Robolectric.buildActivity(ClothingSize.class).setup();
        // Stars the fourth bras row, then destroys the activity, so a new instance can only show
        // that star from what the activity stored.
        open(controller.get(), R.id.btn_bras).performItemClick(null, 3, 3);
        controller.pause().stop().destroy();

        ClothingSize restarted = Robolectric.buildActivity(ClothingSize.class).setup().get();
        ListView list = open(restarted, R.id.btn_bras);
        assertTrue(starred(row(list, 3)));
        // The neighbouring row stays plain, so the stored favourite is tied to its exact position.
        assertFalse(starred(row(list, 2)));
    }

    @Test
    public void backReturnsToDashboardThenLeaves() {
        ClothingSize activity = Robolectric.buildActivity(ClothingSize.class).setup().get();
        open(activity, R.id.btn_socks);
        activity.onBackPressed();
        assertNull(activity.findViewById(R.id.lv_sizes));
        assertFalse(activity.isFinishing());
        assertNotNull(open(activity, R.id.btn_wshoes));
        activity.onBackPressed();
        // The first back leaves the shoes table, and only the second, pressed on the dashboard,
        // finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialIsRequestedAndShownOncePerActivity() {
        ActivityController<ClothingSize> controller = Robolectric.buildActivity(ClothingSize.class).setup();
        // InterstitialAd.loadAd posts its completion to the main looper, so idling the looper
        // delivers onAdLoaded. Each show() writes one entry under the InterstitialAd tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After pause and resume, the test expects a second PRESAGE entry but still one
        // interstitial entry, so resuming must not show the interstitial again.
        assertEquals(2, ShadowLog.getLogsForTag("PRESAGE").size());
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void storedFavouriteStarsNoOtherRow() {
        ClothingSize activity = Robolectric.buildActivity(ClothingSize.class).setup().get();
        // Stores row 11 of the hats table as a favourite. Row 1 must stay plain even though 1 is a
        // prefix of 11, so a stored row has to match as a whole number.
        activity.favs = "\"" + R.raw.mhats + "|11\"";
        ListView list = open(activity, R.id.btn_hats);
        assertFalse(starred(row(list, 1)));
    }

    @Test
    public void recycledRowLosesStarAndBold() {
        ClothingSize activity = Robolectric.buildActivity(ClothingSize.class).setup().get();
        ListAdapter adapter = new MyAdapter(activity, Arrays.asList("1;EU;UK", "0;40;7"));
        View recycled = adapter.getView(0, null, null);
        // Binds row 1 into the view already built for row 0, so the star and bold typeface that
        // row 0 set must be reset, not carried over.
        adapter.getView(1, recycled, null);
        assertFalse(starred(recycled));
        assertEquals(Typeface.DEFAULT, ((TextView) recycled.findViewById(R.id.c2)).getTypeface());
    }
}
