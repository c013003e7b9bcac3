package m;

import android.content.Context;

import com.mmlook.comic.ui.utils.MyToash;

import java.util.Map;

/** No analytics service belongs to this project, so events are logged. */
public class EventReporter {

    public static void EventReport(Context context, String name, Map<String, Object> values) {
        MyToash.Log("event " + name + " " + values);
    }
}
