/*
 * Checks what FullEpgRecyclerAdapter binds in a RecyclerView laid out inside a real activity: a
 * date separator row, programme times shifted by the server offset and formatted with the given
 * pattern, titles that arrive Base64-encoded and are shown decoded, a catch-up icon that follows
 * has_archive, and a click that hands the bound item to the listener.
 */
package com.bx.vupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.vupro.parent.apps.PurpleApp;
import com.bx.vupro.xc.adapter.FullEpgRecyclerAdapter;
import com.bx.vupro.xc.model.CatchUpEpg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullEpgRecyclerAdapterTest {

    @After
    public void tearDown() {
        // SEVER_OFFSET is a static shared by every test in the JVM; resetting it after each test
        // keeps this one's hour from shifting times in others.
        PurpleApp.SEVER_OFFSET = 0;
    }

    /**
     * Builds a programme row directly, without going through JSON.
     */
    private static CatchUpEpg epg(int id, String title, String start, String end, int archive) {
        CatchUpEpg epg = new CatchUpEpg();
        epg.epg_id = id;
        epg.title = title;
        epg.start = start;
        epg.end = end;
        epg.has_archive = archive;
        return epg;
    }

    @Test
    public void bindsSeparatorsShiftedTimesTitlesArchiveAndClicks() {
        // One hour in milliseconds, added to each start and end time before display.
        PurpleApp.SEVER_OFFSET = 3600000;
        List<CatchUpEpg> list = new ArrayList<>();
        // Integer.MAX_VALUE marks the separator; its start of 23:30 plus the hour crosses
        // midnight, so the expected next-day date shows that the offset is applied before the date
        // is taken.
        list.add(epg(Integer.MAX_VALUE, "", "2026-12-01 23:30:00", "", 0));
        list.add(epg(1, "TmV3cyBhdCBuaW5l", "2026-12-01 21:00:00", "2026-12-01 21:30:00", 1));
        list.add(epg(2, "V2VhdGhlcg==", "2026-12-01 21:30:00", "2026-12-01 22:00:00", 0));
        List<CatchUpEpg> clicked = new ArrayList<>();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // Each click appends the bound item; null is returned because the listener is a function
        // value.
        recycler.setAdapter(new FullEpgRecyclerAdapter(activity, list, "hh:mm a", (epg, position) -> {
            clicked.add(epg);
            return null;
        }));
        // Measured and laid out by hand at 800×600, so rows are created and bound without a
        // window; the three rows fit, so children 0 to 2 are positions 0 to 2.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 800, 600);

        View separator = recycler.getChildAt(0);
        assertEquals("2026-12-02", ((TextView) separator.findViewById(R.id.txt_program)).getText().toString());
        // Separators hide the time field, and INVISIBLE keeps its space in the row.
        assertEquals(View.INVISIBLE, separator.findViewById(R.id.txt_time).getVisibility());
        View news = recycler.getChildAt(1);
        // 21:00 to 21:30 plus one hour, under the "hh:mm a" pattern, gives 10:00 PM - 10:30 PM.
        assertEquals("10:00 PM - 10:30 PM", ((TextView) news.findViewById(R.id.txt_time)).getText().toString());
        assertEquals("News at nine", ((TextView) news.findViewById(R.id.txt_program)).getText().toString());
        assertEquals(View.VISIBLE, news.findViewById(R.id.image_catch).getVisibility());
        // has_archive 0 removes the icon entirely, not just hides it.
        assertEquals(View.GONE, recycler.getChildAt(2).findViewById(R.id.image_catch).getVisibility());
        assertEquals("Weather", ((TextView) recycler.getChildAt(2).findViewById(R.id.txt_program)).getText().toString());
        news.performClick();
        // assertSame requires the listener to receive the list element itself, not an equal copy.
        assertSame(list.get(1), clicked.get(0));
    }
}
