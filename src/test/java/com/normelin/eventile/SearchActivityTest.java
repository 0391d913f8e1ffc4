package com.normelin.eventile;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.normelin.eventile.ClassFiles.class_allEvent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends BrowseTest {

    @Test
    public void suggestionsFromThreeLettersAndSearchOpensAllEventsByTextAndChips() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.b3).performClick();
        SearchActivity search = next(home, SearchActivity.class);
        EditText box = search.findViewById(R.id.edt_search_text);
        ListView suggestions = search.findViewById(R.id.listview_suggestion);

        box.setText("Th");
        assertFalse(shown(search, R.id.relsearch));
        box.setText("The");
        assertTrue(shown(search, R.id.relsearch));
        List<String> shownNames = new ArrayList<>();
        ListAdapter adapter = suggestions.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) shownNames.add(((class_allEvent) adapter.getItem(i)).getEventname());
        shownNames.sort(null);
        assertEquals(given(e -> e.optString("event_name").toLowerCase().contains("the")), shownNames);

        for (int i = 0; i < adapter.getCount(); i++) {
            if (((class_allEvent) adapter.getItem(i)).getEventname().equals("Yoga in the Park")) {
                adapter.getView(i, null, suggestions).performClick();
            }
        }
        assertEquals("Yoga in the Park", box.getText().toString());
        assertFalse(shown(search, R.id.relsearch));
        search.findViewById(R.id.btnsearch).performClick();
        ActivityController<All_EventActivity> found = allEvents(search);
        assertEquals(Arrays.asList("Yoga in the Park"), names(found.get()));
        found.pause().stop().destroy();

        box.setText("the");
        search.findViewById(R.id.btnhealth).performClick();
        search.findViewById(R.id.btnspecial).performClick();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        All_EventActivity events = allEvents(search).get();
        assertEquals(Arrays.asList("Candlelight Dinner by the Lake", "Yoga in the Park"), names(events));
        assertTrue(events.findViewById(R.id.cat_6).isSelected() && events.findViewById(R.id.cat_9).isSelected());
    }
}
