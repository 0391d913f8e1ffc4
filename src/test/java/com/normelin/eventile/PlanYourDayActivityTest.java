package com.normelin.eventile;

import android.content.Context;

import com.squareup.timessquare.CalendarPickerView;

import org.json.JSONArray;
import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlanYourDayActivityTest extends BrowseTest {

    private PlanYourDayActivity plan() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.b3).performClick();
        SearchActivity search = next(home, SearchActivity.class);
        search.findViewById(R.id.rel_planyourday).performClick();
        return next(search, PlanYourDayActivity.class);
    }

    @Test
    public void searchOpensAllEventsWithTheChosenChips() throws Exception {
        PlanYourDayActivity plan = plan();
        plan.findViewById(R.id.btnoutdoor).performClick();
        plan.findViewById(R.id.btnadventure).performClick();
        plan.findViewById(R.id.btn_today).performClick();
        plan.findViewById(R.id.b1).performClick();
        All_EventActivity events = allEvents(plan).get();
        assertEquals(Arrays.asList("Sunrise Trek to Rajmachi"), names(events));
        assertTrue(events.findViewById(R.id.cat_1).isSelected() && events.findViewById(R.id.cat_2).isSelected()
                && events.findViewById(R.id.btn_today).isSelected());

        events.findViewById(R.id.btn_back).performClick();
        next(events, HomeActivity.class);

        // Today off again brings back Any day among the days.
        plan = plan();
        plan.findViewById(R.id.btn_today).performClick();
        plan.findViewById(R.id.btn_today).performClick();
        plan.findViewById(R.id.b1).performClick();
        assertEquals(given(e -> true), names(allEvents(plan).get()));
    }

    @Test
    public void customDatesGoToAllEventsAndSkipSavesTheCategories() throws Exception {
        PlanYourDayActivity plan = plan();
        // Water Sports off again brings back Show all, which Health then replaces.
        plan.findViewById(R.id.btnwatersport).performClick();
        plan.findViewById(R.id.btnwatersport).performClick();
        plan.findViewById(R.id.btnhealth).performClick();
        plan.findViewById(R.id.btn_customdate).performClick();
        assertTrue(shown(plan, R.id.calendar_view));
        CalendarPickerView calendar = plan.findViewById(R.id.calendar_view);
        for (LocalDate day : new LocalDate[]{LocalDate.now().plusDays(2), LocalDate.now().plusDays(5)}) {
            calendar.selectDate(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        }
        plan.findViewById(R.id.btn_show_dates).performClick();
        assertFalse(shown(plan, R.id.calendar_view));
        plan.findViewById(R.id.b1).performClick();
        All_EventActivity events = allEvents(plan).get();
        assertEquals(Arrays.asList("Yoga in the Park"), names(events));
        assertTrue(events.findViewById(R.id.btn_customdate).isSelected());

        plan = plan();
        plan.findViewById(R.id.btnhealth).performClick();
        plan.findViewById(R.id.btnbusiness).performClick();
        plan.findViewById(R.id.b4).performClick();
        next(plan, HomeActivity.class);
        JSONArray saved = new JSONArray(context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("category", ""));
        assertEquals(2, saved.length());
        assertTrue(saved.toString().contains("\"Health\"") && saved.toString().contains("\"Business\""));
    }
}
