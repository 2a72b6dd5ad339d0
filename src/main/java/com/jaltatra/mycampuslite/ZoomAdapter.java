/*
 * Fills one row view per Room in the list, with labelled topic, teacher, subject, time and
 * duration, and puts the class link on the join button for the click handler to read.
 */
package com.jaltatra.mycampuslite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One list row per online class. The row's join button carries the class link as its tag, and
 * its android:onClick calls HomeActivity.joinRoom.
 */
public class ZoomAdapter extends ArrayAdapter<Room> {

    /**
     * Kept for getView's own inflation of the row layout.
     */
    private int resource;

    public ZoomAdapter(Context context, int resource, List<Room> rooms) {
        super(context, resource, rooms);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view to reuse.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // Each field goes after its fixed label, so a null field shows as e.g. "Teacher: null".
        Room room = getItem(position);
        ((TextView) view.findViewById(R.id.zoomTopic)).setText(room.getTopic());
        ((TextView) view.findViewById(R.id.zoomTeacher)).setText("Teacher: " + room.getTeacher());
        ((TextView) view.findViewById(R.id.zoomSubject)).setText("Subject: " + room.getSubject());
        ((TextView) view.findViewById(R.id.zoomTime)).setText("Time: " + room.getTime());
        ((TextView) view.findViewById(R.id.zoomDuration)).setText("Duration: " + room.getDuration());
        // Set on every bind, so a recycled row drops the previous class's link; the join click
        // reads the link from this tag.
        view.findViewById(R.id.zoomJoin).setTag(room.getLink());
        return view;
    }
}
