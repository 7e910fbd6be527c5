/*
 * Turns an AccountList of TickModel records into a sorted list of CalendarEvent objects.
 * parseEvents copies each record's string fields into an event through parseEvent, skips null
 * records, then sorts with EventComparator. The sort puts type "2" events that carry a non-empty
 * id first, and orders the rest by their ctime strings, with empty ctime first. CalendarEvent also
 * reports its type as a number so it can serve as a multi-type list item.
 */
package app.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import adapter.MultiTypeItem;
import data.AccountList;
import data.TickModel;

public class CalendarEventParser
{

    public CalendarEventParser()
    {
    }

    /**
     * Copies eleven named string fields from the tick into a new event; a null tick yields null,
     * which parseEvents then skips.
     */
    private CalendarEvent parseEvent(TickModel tick)
    {
        if(tick != null)
        {
            CalendarEvent event = new CalendarEvent();
            event.event = tick.getString("event");
            event.previous = tick.getString("previous");
            event.forecast = tick.getString("forecast");
            event.actual = tick.getString("actual");
            event.time = tick.getString("time");
            
            event.ctime = tick.getString("ctime");

            event.importance = tick.getString("importance");
            
            event.currency = tick.getString("currency");

            event.country = tick.getString("country");
            
            event.type = tick.getString("type");
            event.id = tick.getString("id");

            return event;
        } else
        {
            return null;
        }
    }

    /**
     * Returns null, not an empty list, when tickList is null; otherwise returns a new list that
     * holds only non-null events, already sorted.
     */
    public List<CalendarEvent> parseEvents(AccountList tickList)
    {
        if(tickList == null)
        {
            return null;
        }
        
        List events = new ArrayList();
        List<TickModel> tickModelList = tickList.getItems();
        for(int i = 0; i < tickModelList.size(); i++)
        {
            TickModel tmpTick = tickModelList.get(i);
            CalendarEvent event = parseEvent(tmpTick);
            if(event != null)
            {
                events.add(event);
            }
        }

        // Runs after all events are collected, so the order in AccountList has no effect except
        // among events the comparator treats as equal, which keep their input order because
        // Collections.sort is stable.
        Collections.sort(events, new EventComparator());
        return events;
    }


    /**
     * Plain holder for one calendar entry's raw string values; nothing is converted or checked
     * when the fields are filled.
     */
    public class CalendarEvent implements MultiTypeItem
    {

        public String event;
        public String previous;
        public String forecast;
        public String actual;
        public String time;
        public String ctime;
        public String importance;
        public String country;
        public String currency;
        public String type;
        public String id;

        public CalendarEvent()
        {

        }
        
        public boolean isTypeThree(){
        	return "3".equals(type);
        }
        
        public boolean isTypeOne(){
        	return "1".equals(type);
        }
        
        public boolean isTypeTwo(){
        	return "2".equals(type);
        }

		@Override
		public int getItemType() {
			// A null or empty type gives 0; otherwise the string is parsed, so "3" gives 3 and a
			// non-numeric value such as "x" throws NumberFormatException.
			return TextUtils.isEmpty(type)?0:Integer.parseInt(type);
		}

    }

    /**
     * Orders events for parseEvents; it never receives null from there, because null events are
     * dropped before sorting.
     */
    private class EventComparator implements Comparator<CalendarEvent>
    {

        @Override
        public int compare(CalendarEvent s1, CalendarEvent s2)
        {
            if(s1 == null || s2 == null)
            {
                return 0;
            }
         	// A type "2" event with a non-empty id sorts before every other event, and two such
         	// events tie regardless of ctime.
         	boolean first1 = s1.isTypeTwo() && !TextUtils.isEmpty(s1.id);
         	boolean first2 = s2.isTypeTwo() && !TextUtils.isEmpty(s2.id);
         	if(first1 || first2){
        		if(first1 && first2){
        			return 0;
        		}
        		return first1 ? -1 : 1;
        	}
            // Empty or null ctime sorts before any non-empty ctime, and two empty ones tie.
            if(TextUtils.isEmpty(s1.ctime))
            {
                if(TextUtils.isEmpty(s2.ctime))
                {
                    return 0;
                } else
                {
                    return -1;
                }
            } else
            if(TextUtils.isEmpty(s2.ctime))
            {
                return 1;
            } else
            {
                // Plain string comparison, character by character: "0930" sorts before "1015", and
                // under the same rule "10" sorts before "9".
                return s1.ctime.compareTo(s2.ctime);
            }
        }

    }
}
