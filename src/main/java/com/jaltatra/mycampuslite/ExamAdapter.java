/*
 * Shows a server table as a list, one item per row, each a block of "name: value" lines in which
 * the cell at index i of the row goes with columnNames[i].
 */
package com.jaltatra.mycampuslite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;

/**
 * One list row per row of a table from the server (exam, accounts or homework). Each row shows
 * every column name with that row's value beside it, one column a line.
 */
public class ExamAdapter extends BaseAdapter {

    private Context context;
    private int resource;
    private String [] columnNames;
    /**
     * An array of rows, each itself a JSON array; the outer index is the list position and the
     * inner index matches columnNames.
     */
    private JSONArray columnValues;

    public ExamAdapter(Context context, int resource, String [] columnNames, JSONArray columnValues) {
        this.context = context;
        this.resource = resource;
        this.columnNames = columnNames;
        this.columnValues = columnValues;
    }

    @Override
    public int getCount() {
        // The item count is the number of rows, not of columns.
        return columnValues.length();
    }

    @Override
    public Object getItem(int position) {
        return columnValues.optJSONArray(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; the layout must hold a TextView with id
        // examRow.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(resource, parent, false);
        // A row that is not an array gives null and every value shows blank; a short row shows
        // blanks for the missing cells, since optString gives "" past its end, and cells beyond
        // columnNames are not shown. E.g. names {Exam, Subject, Marks} and row ["First
        // Term","Mathematics",88] give "Exam: First Term\nSubject: Mathematics\nMarks: 88".
        JSONArray row = columnValues.optJSONArray(position);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < columnNames.length; i++) {
            if (i > 0) {
                text.append('\n');
            }
            text.append(columnNames[i]).append(": ").append(row == null ? "" : row.optString(i));
        }
        ((TextView) view.findViewById(R.id.examRow)).setText(text);
        return view;
    }
}
