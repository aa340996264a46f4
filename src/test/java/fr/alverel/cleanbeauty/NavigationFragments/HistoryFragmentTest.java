/*
 * Checks the history tab's list of saved analyses by writing JSON history into the default shared
 * preferences before the tab opens, then reading rows back from the RecyclerView. rows() reduces
 * each row to its name, date label and four badge texts, so each expectation is a single string.
 * One test checks day labels and badges. The other deletes a row by swipe, checks that the stored
 * history follows, and opens a remaining entry's result.
 */
package fr.alverel.cleanbeauty.NavigationFragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import fr.alverel.cleanbeauty.CameraSubFragments.AnalyseResultFragment;
import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    @Rule
    public TestSupport servers = new TestSupport();
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Fixed timestamp in the past, so its row shows a short locale date rather than Today or
     * Yesterday, with the time 09:05.
     */
    private final long old = new GregorianCalendar(2021, Calendar.MARCH, 4, 9, 5).getTimeInMillis();

    /**
     * counts holds four space-separated values, inserted unquoted as is_controversial,
     * is_allergen, is_prohib and is_prohibpart; "1 0 1 2" gives 1, 0, 1 and 2. codes is spliced
     * raw into the ingredients array, so each item must already be a quoted JSON string.
     */
    private static String entry(String name, long createdAt, String counts, String codes) {
        String[] c = counts.split(" ");
        return String.format("{\"name\":\"%s\",\"created_at\":%d,\"is_controversial\":%s,\"is_allergen\":%s,"
                + "\"is_prohib\":%s,\"is_prohibpart\":%s,\"ingredients\":[%s]}", name, createdAt, c[0], c[1], c[2], c[3], codes);
    }

    private RecyclerView openHistory(MainActivity main) {
        // Saved at the very start of today and of yesterday.
        GregorianCalendar midnight = new GregorianCalendar();
        // Midnight today and midnight yesterday give the labels Today and Yesterday with time
        // 00:00, whatever hour the test runs.
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        midnight.add(Calendar.DAY_OF_YEAR, -1);
        String history = "[" + entry("Day cream", today, "1 1 0 0", "\"Methylparaben\",\"Linalool\"") + ","
                + entry("Soap", midnight.getTimeInMillis(), "1 0 1 2", "\"Triclosan\",\"Hydroquinone\"") + ","
                + entry("Lotion", old, "0 1 0 0", "\"Limonene\"") + "]";
        // Committed before the tab is selected, so the fragment reads this history when it is
        // shown.
        prefs.edit().putString("analyze_history", history).commit();
        main.<TabLayout>findViewById(R.id.tabLayout).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.lv_analyzes);
    }

    /** Name, date label and the badges shown ("-" when hidden) of each row. */
    private static String[] rows(RecyclerView list) {
        String[] rows = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            // Throws if a row has no bound view holder, so every entry must be laid out on screen.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            View date = row.findViewById(R.id.tv_date);
            // Fails when the date label's bottom lies below its parent's height, meaning the
            // two-line label is clipped.
            assertTrue("date label cut", date.getBottom() <= ((View) date.getParent()).getHeight());
            rows[i] = text(row, R.id.tv_name) + "|" + text(row, R.id.tv_date) + "|";
            for (int badge : new int[] {R.id.tv_controversial, R.id.tv_allergen, R.id.tv_prohib, R.id.tv_prohibpart}) {
                // Hidden badges read "-", so "1-12" means controversial 1, allergen hidden, prohib
                // 1 and prohibpart 2.
                rows[i] += row.findViewById(badge).getVisibility() == View.VISIBLE ? text(row, badge) : "-";
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSavedAnalysesWithBadgesAndDayLabels() {
        RecyclerView list = openHistory(TestSupport.startMain());
        assertArrayEquals(new String[] {
                "Day cream|Today\n00:00|11--",
                "Soap|Yesterday\n00:00|1-12",
                "Lotion|" + DateFormat.getDateInstance(DateFormat.SHORT).format(old) + "\n09:05|-1--"}, rows(list));
    }

    private static void swipeLeft(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Starts at 90% of the width and moves left 8% of the width per step, over ten moves 10 ms
        // apart, then lifts 80% of the width left of the start: a fast drag across most of the
        // row.
        float x = list.getWidth() * 0.9f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 0.08f * i * list.getWidth(), y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 0.8f * list.getWidth(), y, 0));
        // Two seconds of idle let the swipe and removal animations finish before the adapter is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void swipeDeletesInStepAndTapReopensResultWithoutSave() {
        MainActivity main = TestSupport.startMain();
        RecyclerView list = openHistory(main);
        // Removes Soap, the middle entry; the list and the stored JSON must both keep Day cream,
        // then Lotion, in that order.
        swipeLeft(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        String[] names = {"Day cream", "Lotion"};
        JsonArray stored = new JsonParser().parse(prefs.getString("analyze_history", null)).getAsJsonArray();
        assertEquals(names.length, stored.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], stored.get(i).getAsJsonObject().get("name").getAsString());
            assertEquals(names[i], text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_name));
        }

        TestSupport.click(list.findViewHolderForAdapterPosition(0).itemView);
        AnalyseResultFragment result = (AnalyseResultFragment) TestSupport.shown(main);
        // A result reopened from history hides the save section and lists the Day cream's
        // controversial and allergen ingredients.
        assertEquals(View.GONE, result.getView().findViewById(R.id.rl_save).getVisibility());
        assertArrayEquals(new String[] {"Controversial ingredients|Methylparaben", "Allergens|Linalool"},
                TestSupport.resultRows(result.getView().findViewById(R.id.lv_bad_ingredients)));
    }
}
