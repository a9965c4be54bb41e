/*
 * Handles a tap on one prize item, and the action code fixed at construction chooses what the tap
 * does. Codes 0 and 1 open the calendar app to edit or insert an event whose time and title come
 * from the prize's date or category string. Code 2 opens a single-image viewer. Codes 3 and 4 open
 * a PDF viewer on two differently built URLs. Any other code opens an image grid. Every branch
 * reads the activity from the host adapter's items field, which must be a PremiosActivityHolder.
 */
package app.adapters;

import com.ixrilia.golfcount.R;
import app.callbacks.ItemAdapter;
import data.records.Prize;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixrilia.golfcount.activities.ImageGridActivity;
import com.ixrilia.golfcount.activities.ImageViewActivity;
import com.ixrilia.golfcount.activities.PdfViewerActivity;
import com.ixrilia.golfcount.activities.PremiosActivity;
import com.ixrilia.golfcount.activities.PremiosActivityHolder;
import app.util.NetworkState;
import app.util.PdfFolder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PremioActionListener implements View.OnClickListener {

    /**
     * Chosen once per listener, so one prize needs a separate listener for each action it offers.
     */
    public final int action;
    public final ItemAdapter host;
    public final Prize premio;

    public PremioActionListener(ItemAdapter host, Prize premio, int action) {
        this.action = action;
        this.host = host;
        this.premio = premio;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                PremiosActivityHolder holder = (PremiosActivityHolder) host.items;
                // The edit action with the event item type asks the calendar app to show a
                // prefilled event starting at the deadline millis computed from premio.date.
                Intent intent = new Intent("android.intent.action.EDIT");
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra("beginTime", Prize.getDeadlineMillis(premio.date));
                intent.putExtra("allDay", false);
                // the calendar event ends 12 h 59 min after it begins
                intent.putExtra("endTime", Prize.getDeadlineMillis(premio.date) + 46740000L);
                Context context = holder.activity;
                StringBuilder title = new StringBuilder()
                        .append(context.getResources().getString(R.string.premio_prize_prefix)).append(" \"")
                        .append(premio.title).append("\" ")
                        .append(context.getResources().getString(R.string.premio_date_word)).append(" ");
                // The stored string is parsed as year-month-day and then written day/month/year at
                // the end of the event title.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date;
                try {
                    date = format.parse(premio.date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = null;
                }
                // The title is the prefix string, a space, the prize title in quotes, a space, the
                // date word, a space and the reformatted date.
                intent.putExtra("title", title.append(new SimpleDateFormat("dd/MM/yyyy").format(date)).toString());
                context.startActivity(intent);
                break;
            }
            case 1: {
                PremiosActivityHolder holder = (PremiosActivityHolder) host.items;
                // Same steps as action 0, but it inserts a new event and uses the registration
                // prefix and the category string for both the times and the title date.
                Intent intent = new Intent("android.intent.action.INSERT");
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra("beginTime", Prize.getDeadlineMillis(premio.category));
                intent.putExtra("allDay", false);
                // the calendar event ends 12 h 59 min after it begins
                intent.putExtra("endTime", Prize.getDeadlineMillis(premio.category) + 46740000L);
                Context context = holder.activity;
                StringBuilder title = new StringBuilder()
                        .append(context.getResources().getString(R.string.premio_registration_prefix)).append(" \"")
                        .append(premio.title).append("\" ")
                        .append(context.getResources().getString(R.string.premio_date_word)).append(" ");
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date;
                try {
                    date = format.parse(premio.category);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = null;
                }
                intent.putExtra("title", title.append(new SimpleDateFormat("dd/MM/yyyy").format(date)).toString());
                context.startActivity(intent);
                break;
            }
            case 2: {
                PremiosActivityHolder holder = (PremiosActivityHolder) host.items;
                PremiosActivity activity = holder.activity;

                // Every viewer branch first checks the connection; when it fails, the same error dialog
                // with code 3 is shown instead.
                if (NetworkState.isOnline(activity)) {
                    Intent intent = new Intent(activity, ImageViewActivity.class);
                    intent.putExtra("show", false);
                    // The URL is baseUrl and location joined with no separator added, so any slash
                    // between them must already be in one of the two strings.
                    intent.putExtra("url", premio.baseUrl + premio.location);
                    intent.putExtra("premio", premio.title);
                    activity.startActivity(intent);
                } else {
                    PremiosActivity.ErrorDialogFragment.newInstance(3).show(activity.getSupportFragmentManager(), "error");
                }
                break;
            }
            case 3: {
                PremiosActivityHolder holder = (PremiosActivityHolder) host.items;
                PremiosActivity activity = holder.activity;

                if (NetworkState.isOnline(activity)) {

                    String url = premio.baseUrl + premio.venue;
                    // The viewer is given the absolute path of the PDF folder along with a URL
                    // made of baseUrl and venue joined directly.
                    Intent intent = PdfViewerActivity.newIntent(activity, PdfFolder.get(activity).getAbsolutePath(), url);
                    activity.startActivity(intent);
                } else {
                    PremiosActivity.ErrorDialogFragment.newInstance(3).show(activity.getSupportFragmentManager(), "error");
                }

                break;
            }
            case 4: {
                PremiosActivityHolder holder = (PremiosActivityHolder) host.items;
                PremiosActivity activity = holder.activity;

                if (NetworkState.isOnline(activity)) {
                    // Unlike action 3, the URL here starts from a fixed host prefix followed by
                    // premio.host, and baseUrl is not used.
                    String url = "https://race.fairway-app.example/" + premio.host;
                    Intent intent = PdfViewerActivity.newIntent(activity, PdfFolder.get(activity).getAbsolutePath(), url);
                    activity.startActivity(intent);
                } else {
                    PremiosActivity.ErrorDialogFragment.newInstance(3).show(activity.getSupportFragmentManager(), "error");
                }

                break;
            }
            default: {
                PremiosActivityHolder holder = (PremiosActivityHolder) host.items;
                PremiosActivity activity = holder.activity;

                if (NetworkState.isOnline(activity)) {
                    Intent intent = new Intent(activity, ImageGridActivity.class);
                    // Both URL lists go to the grid, the thumbnails under "thumbs" and the
                    // full-size images under "full".
                    intent.putStringArrayListExtra("thumbs", premio.thumbUrls);
                    intent.putStringArrayListExtra("full", premio.imageUrls);
                    intent.putExtra("premio", premio.title);
                    activity.startActivity(intent);
                } else {
                    PremiosActivity.ErrorDialogFragment.newInstance(3).show(activity.getSupportFragmentManager(), "error");
                }

                break;
            }
        }
    }
}
