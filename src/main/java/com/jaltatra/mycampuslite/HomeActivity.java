/*
 * Runs a seven-tab home screen for one student session, taking the school, prefix, phone, password
 * and year from the launching intent. The student record is fetched once at start and kept in a
 * static field that the Info tab reads. Every other tab, when its view is built without cached
 * data, calls back into the activity, which shows the shared progress dialog and starts an
 * AsyncTask. That task calls an AntsParser method off the main thread, then on the main thread
 * stores the result both in activity fields and in the requesting fragment, and sets a list
 * adapter. Exam loading chains into an accounts load and then a homework load.
 */
package com.jaltatra.mycampuslite;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the session credentials and the last successful result of each tab's load.
 * SectionsPagerAdapter copies those results into every fragment it creates, so a page built later
 * can fill its list without going back to the network.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Read once from intent extras in onCreate and passed to every AntsParser call; password is
     * replaced after a successful change so later loads send the new one.
     */
    private String selectedSchool, selectedSchoolPrefix, phone , password , selectedYear;
    /**
     * Assigned on the background thread of LoadStudentInfo; the other load tasks read its
     * "roll_no" to identify the student.
     */
    private JSONObject student;
    /**
     * One dialog shared by every task; each load method re-shows it, and the task that finishes
     * the chain dismisses it.
     */
    private ProgressDialog ringProgressDialog;

    /**
     * Copied into each new fragment by getItem together with absentDates.
     */
    public int absentCount;
    public String [] absentDates;

    /**
     * Set by the load tasks only when the reply's "success" is true, and then handed to fragments
     * by getItem; a fragment that receives non-null names builds its list without a new request.
     */
    public String [] columnNames;
    public String [] accColumnNames;
    public String [] hwColumnNames;
    public String [] zoomColumnNames;
    /**
     * Each is the reply's "value_name" array, kept as JSON rows for ExamAdapter or createRoomList.
     */
    public JSONArray columnValues;
    public JSONArray accColumnValues;
    public JSONArray hwColumnValues;
    public JSONArray zoomColumnValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply homeTitle, container and tabs, which are looked up right after
        // this.
        setContentView(R.layout.activity_home);

        selectedSchool = getIntent().getStringExtra("school");
        selectedSchoolPrefix = getIntent().getStringExtra("prefix");
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        selectedYear = getIntent().getStringExtra("year");

        TextView homeTitle = findViewById(R.id.homeTitle);
        homeTitle.setText(selectedSchool);

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        // This first adapter is built before the student record exists, so the Info page has
        // nothing to show until the replacement set after loading.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);

        // Tab titles come from SectionsPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);


        // Indeterminate dialog; making it non-cancelable keeps the user from leaving the Loading
        // state while the student record is fetched.
        ringProgressDialog = ProgressDialog.show(HomeActivity.this, getString(R.string.app_name), "Loading ...", true);
        ringProgressDialog.setCancelable(false);

        // Starts the one-time student fetch; its string parameters are ignored.
        new LoadStudentInfo().execute();
    }

    /**
     * Fetches the student record and publishes it to the static PlaceholderFragment.student before
     * the pager is given a new adapter.
     */
    public class LoadStudentInfo extends AsyncTask<String,Integer,Double> {

        @Override
        protected Double doInBackground(String... strings) {

            AntsParser antsParser = new AntsParser();
            student = antsParser.parseStudentInfo(selectedSchoolPrefix,phone,password,selectedYear);
            // PlaceholderFragment is a static class, so this one field is shared by every tab
            // fragment.
            PlaceholderFragment.student = student;

            return null;
        }

        @Override
        protected void onPostExecute(Double aDouble) {
            super.onPostExecute(aDouble);

            // Installs a new adapter once the student record is stored, so the pager sets up its
            // pages again with it available.
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mSectionsPagerAdapter);
            // Dismissed only if still showing, since another task may already have closed the
            // shared dialog.
            if(ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the options menu has no items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed without doing anything; other items go to the superclass.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each of these load methods re-shows the shared dialog and starts a task bound to the given
     * fragment, which the task fills in once the reply arrives.
     */
    public void loadAbsent(PlaceholderFragment pf) {
        ringProgressDialog.show();
        new LoadAbsentList(pf).execute();
    }

    public void loadExam(PlaceholderFragment pf) {
        ringProgressDialog.show();
        new LoadExamInfo(pf).execute();
    }

    public void loadAcc(PlaceholderFragment pf) {
        ringProgressDialog.show();
        new LoadAccountsInfo(pf).execute();
    }

    public void loadHW(PlaceholderFragment pf) {
        ringProgressDialog.show();
        new LoadHomeworkInfo(pf).execute();
    }

    public void loadZoom(PlaceholderFragment pf) {
        ringProgressDialog.show();
        new LoadZoomInfo(pf).execute();
    }

    /**
     * Receives the new password already trimmed by the Password tab's checks.
     */
    public void changePassword(String password) {
        ringProgressDialog.show();
        new ChangePasswrodTask(password).execute();
    }

    /**
     * Sends the password change with the current password and the new one. On success it replaces
     * the password of the activity and of the Password tab, and clears the tab's three fields.
     */
    public class ChangePasswrodTask extends AsyncTask<String,Integer,Double> {

        /**
         * The parser's reply, read on the main thread for "success" and "Message".
         */
        JSONObject result;
        String newPassword;
        ChangePasswrodTask(String newPassword){
            this.newPassword = newPassword;
        }

        @Override
        protected Double doInBackground(String... strings) {

            AntsParser antsParser = new AntsParser();
            // Sends the current session password together with the new one.
            result = antsParser.parseChangePasswrod(selectedSchoolPrefix,phone,password,newPassword,selectedYear);
            return null;
        }

        @Override
        protected void onPostExecute(Double aDouble) {
            super.onPostExecute(aDouble);

            // Reads back the adapter actually on the pager, since LoadStudentInfo may have
            // replaced it.
            mSectionsPagerAdapter = (SectionsPagerAdapter) mViewPager.getAdapter();
            // Index 6 is the Password tab, the seventh page; getItem stores each fragment it
            // creates at its page position.
            PlaceholderFragment pf = mSectionsPagerAdapter.pfs[6];
            // Dismissed before reading the reply, so the dialog closes even if parsing fails.
            ringProgressDialog.dismiss();
            try {
                // A reply without "success" or "Message" throws JSONException here, which is only
                // printed, so no toast appears.
                if(result.getBoolean("success")) {
                    // Updating both copies keeps later loads and the tab's old-password check in
                    // step with the new password.
                    password = newPassword;
                    pf.password = newPassword;
                    pf.oldPassword.setText("");
                    pf.newPassword.setText("");
                    pf.confirmPassword.setText("");
                }

                // Shown on both success and failure, with the server's message.
                Toast.makeText(HomeActivity.this,result.getString("Message"), Toast.LENGTH_LONG).show();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the absent dates and the absent-day count into the Absent tab's label and list.
     */
    public class LoadAbsentList extends AsyncTask<String,Integer,Double> {

        JSONObject result;
        PlaceholderFragment pf;
        LoadAbsentList(PlaceholderFragment pf) {
            this.pf = pf;
        }

        @Override
        protected Double doInBackground(String... strings) {

            AntsParser antsParser = new AntsParser();
            try {
                result = antsParser.parseAbsentInfo(selectedSchoolPrefix,student.getString("roll_no"),password,selectedYear);
            } catch (JSONException e) {
                e.printStackTrace();
                // Without roll_no the result has no "success", so it reads as a failed request.
                result = new JSONObject();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Double aDouble) {
            super.onPostExecute(aDouble);

            mSectionsPagerAdapter = (SectionsPagerAdapter) mViewPager.getAdapter();
            JSONArray json_data ;
            // Stays 0 when the request fails, so the label then reads "Total Absent Days: 0".
            int total = 0;
            try {
                if(result.getBoolean("success")) {
                    json_data = result.getJSONArray("attn_date");
                    // Sized to the reply; for example, three entries in attn_date give a
                    // three-element array, one list row each.
                    this.pf.absentDates = new String[json_data.length()];
                    for(int i = 0; i < json_data.length(); i++) {
                        this.pf.absentDates[i] = json_data.getString(i);
                    }
                    // Taken from "total_days" rather than from the number of dates.
                    total = result.getInt("total_days");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Written even after a failure, so the label always changes once the task ends.
            this.pf.absentCount = total;
            this.pf.totalAbsent.setText("Total Absent Days: "+total);

            // After a failed load with no earlier dates, the list keeps its current adapter.
            if(this.pf.absentDates != null) {
                this.pf.absentAdapter = new ArrayAdapter<String>(HomeActivity.this,
                        android.R.layout.simple_list_item_1, android.R.id.text1,this.pf.absentDates);
                this.pf.absentList.setAdapter(this.pf.absentAdapter);
            }
            if(ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        }
    }

    /**
     * Loads the exam table, then starts an accounts load whose result is only cached in the
     * activity fields.
     */
    public class LoadExamInfo extends AsyncTask<String,Integer,Double> {
        JSONObject result;
        PlaceholderFragment pf;
        LoadExamInfo(PlaceholderFragment pf) {
            this.pf = pf;
        }

        @Override
        protected Double doInBackground(String... strings) {

            AntsParser antsParser = new AntsParser();
            try {
                // Same roll_no lookup as the absent load; a missing key leaves an empty result
                // that reads as a failure.
                result = antsParser.parseExamInfo(selectedSchoolPrefix,student.getString("roll_no"),password,selectedYear);
            } catch (JSONException e) {
                e.printStackTrace();
                result = new JSONObject();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Double aDouble) {
            super.onPostExecute(aDouble);

            mSectionsPagerAdapter = (SectionsPagerAdapter) mViewPager.getAdapter();
            JSONArray json_data ;
            try {
                if(result.getBoolean("success")) {
                    json_data = result.getJSONArray("column_name");

                    // Column headers become a String array for ExamAdapter; the rows stay as the
                    // JSON array.
                    columnNames = new String[json_data.length()];
                    for(int i = 0; i < json_data.length(); i++) {
                        columnNames[i] = json_data.getString(i);
                    }
                    json_data = result.getJSONArray("value_name");

                    // Cached on the activity as well, so getItem can hand the table to a fragment
                    // created later.
                    columnValues = json_data;
                    Log.e("JSONObject",""+json_data);
                    // A null pf only caches the data; the pf null log reports the number of page
                    // slots.
                    if (pf != null) {
                        pf.columnNames = columnNames;
                        pf.columnValues = columnValues;
                        pf.examAdapter = new ExamAdapter(HomeActivity.this, R.layout.exam_child, pf.columnNames, pf.columnValues);
                        pf.examList.setAdapter(pf.examAdapter);
                    }
                    else {
                        Log.e("pf", "pf is null:" + mSectionsPagerAdapter.pfs.length);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs whether or not the exam load succeeded, and leaves dismissing the dialog to
            // LoadAccountsInfo.
            new LoadAccountsInfo(null).execute();
        }
    }

    /**
     * Loads the accounts table with the same column and value layout as the exam table, then
     * starts a homework load.
     */
    public class LoadAccountsInfo extends AsyncTask<String,Integer,Double> {
        JSONObject result;
        PlaceholderFragment pf;
        LoadAccountsInfo(PlaceholderFragment pf) {
            this.pf = pf;
        }

        @Override
        protected Double doInBackground(String... strings) {

            AntsParser antsParser = new AntsParser();
            try {
                // Any JSONException reading roll_no leaves an empty result, which the success
                // check treats as a failure.
                result = antsParser.parseAccInfo(selectedSchoolPrefix,student.getString("roll_no"),password,selectedYear);
            } catch (JSONException e) {
                e.printStackTrace();
                result = new JSONObject();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Double aDouble) {
            super.onPostExecute(aDouble);

            mSectionsPagerAdapter = (SectionsPagerAdapter) mViewPager.getAdapter();
            JSONArray json_data ;
            try {
                if(result.getBoolean("success")) {
                    json_data = result.getJSONArray("column_name");

                    // Header names become a String array; the row data in value_name is kept as
                    // JSON.
                    accColumnNames = new String[json_data.length()];
                    for(int i = 0; i < json_data.length(); i++) {
                        accColumnNames[i] = json_data.getString(i);
                    }
                    json_data = result.getJSONArray("value_name");

                    // Stored on the activity so an Accounts page created later can show this table
                    // without a request.
                    accColumnValues = json_data;
                    Log.e("JSONObject",""+json_data);
                    // pf is null when this task is chained from LoadExamInfo, so then only the
                    // activity fields are filled.
                    if (pf != null) {
                        pf.accColumnNames = accColumnNames;
                        pf.accColumnValues = accColumnValues;
                        pf.accAdapter = new ExamAdapter(HomeActivity.this, R.layout.exam_child, pf.accColumnNames, pf.accColumnValues);
                        pf.accList.setAdapter(pf.accAdapter);
                    }
                    else {
                        Log.e("pf", "pf is null:" + mSectionsPagerAdapter.pfs.length);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Closes the dialog that loadExam or loadAcc opened, before the chained homework load
            // begins.
            if (ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
            // Every accounts load, including one started from the Accounts tab, also refreshes the
            // cached homework table.
            new LoadHomeworkInfo(null).execute();
        }
    }

    /**
     * Loads the homework table into the activity cache and, when a fragment is given, into its
     * list.
     */
    public class LoadHomeworkInfo extends AsyncTask<String,Integer,Double> {
        JSONObject result;
        PlaceholderFragment pf;
        LoadHomeworkInfo(PlaceholderFragment pf) {
            this.pf = pf;
        }

        @Override
        protected Double doInBackground(String... strings) {

            AntsParser antsParser = new AntsParser();
            try {
                // The roll_no lookup failing yields an empty result, read below as an unsuccessful
                // reply.
                result = antsParser.parseHWInfo(selectedSchoolPrefix,student.getString("roll_no"),password,selectedYear);
            } catch (JSONException e) {
                e.printStackTrace();
                result = new JSONObject();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Double aDouble) {
            super.onPostExecute(aDouble);

            mSectionsPagerAdapter = (SectionsPagerAdapter) mViewPager.getAdapter();
            JSONArray json_data ;
            try {
                if(result.getBoolean("success")) {
                    json_data = result.getJSONArray("column_name");

                    // Headers copied into a String array, as ExamAdapter takes them.
                    hwColumnNames = new String[json_data.length()];
                    for (int i = 0; i < json_data.length(); i++) {
                        hwColumnNames[i] = json_data.getString(i);
                    }
                    json_data = result.getJSONArray("value_name");

                    // Cached for getItem, so a Homework page created later uses this data.
                    hwColumnValues = json_data;
                    Log.e("JSONObject", "" + hwColumnNames);
                    // pf is null when chained from LoadAccountsInfo; only the cache is updated
                    // then.
                    if (pf != null) {
                        pf.hwColumnNames = hwColumnNames;
                        pf.hwColumnValues = hwColumnValues;
                        pf.hwAdapter = new ExamAdapter(HomeActivity.this, R.layout.exam_child, pf.hwColumnNames, pf.hwColumnValues);
                        pf.hwList.setAdapter(pf.hwAdapter);
                    } else {
                        Log.e("pf", "pf is null:" + mSectionsPagerAdapter.pfs.length);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Closes the dialog opened by loadHW, or does nothing if an earlier task in the chain
            // already closed it.
            if(ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        }
    }

    /**
     * Loads the online-class rows and shows them as Room items through ZoomAdapter.
     */
    public class LoadZoomInfo extends AsyncTask<String,Integer,Double> {
        JSONObject result;
        PlaceholderFragment pf;
        LoadZoomInfo(PlaceholderFragment pf) {
            this.pf = pf;
        }

        @Override
        protected Double doInBackground(String... strings) {

            AntsParser antsParser = new AntsParser();
            try {
                // A missing roll_no gives an empty result, so nothing is cached or shown.
                result = antsParser.parseZoomInfo(selectedSchoolPrefix,student.getString("roll_no"),password,selectedYear);
            } catch (JSONException e) {
                e.printStackTrace();
                result = new JSONObject();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Double aDouble) {
            super.onPostExecute(aDouble);

            mSectionsPagerAdapter = (SectionsPagerAdapter) mViewPager.getAdapter();
            JSONArray json_data ;
            try {
                if(result.getBoolean("success")) {
                    json_data = result.getJSONArray("column_name");

                    // Headers are cached even though the list shown below is built from the rows
                    // alone.
                    zoomColumnNames = new String[json_data.length()];
                    for (int i = 0; i < json_data.length(); i++) {
                        zoomColumnNames[i] = json_data.getString(i);
                    }
                    json_data = result.getJSONArray("value_name");

                    // Cached on the activity so a later Online Class page can build its list from
                    // it.
                    zoomColumnValues = json_data;
                    Log.e("JSONObject", "" + result);
                    if (pf != null) {
                        pf.zoomColumnNames = zoomColumnNames;
                        pf.zoomColumnValues = zoomColumnValues;
                        // Each row becomes a Room through createRoomList before the adapter is
                        // built.
                        pf.zoomAdapter = new ZoomAdapter(HomeActivity.this, R.layout.zoom, createRoomList(pf.zoomColumnValues));
                        pf.zoomList.setAdapter(pf.zoomAdapter);
                    } else {
                        Log.e("pf", "pf is null:" + mSectionsPagerAdapter.pfs.length);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Dismissed only if still open, since the shared dialog may have been closed
            // elsewhere.
            if(ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Indexed by page position 0 to 6; a slot is filled only when getItem creates that page's
         * fragment.
         */
        public PlaceholderFragment[] pfs = new PlaceholderFragment[7];
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            PlaceholderFragment pf = PlaceholderFragment.newInstance(position + 1);
            // Copies a snapshot of the activity's cached data as it is now; later loads reach this
            // fragment only through the task it is passed to.
            pf.phone = phone;
            pf.password = password;
            pf.absentCount = absentCount;
            pf.absentDates = absentDates;
            pf.columnNames = columnNames;
            pf.columnValues = columnValues;
            pf.accColumnNames = accColumnNames;
            pf.accColumnValues = accColumnValues;
            pf.hwColumnNames = hwColumnNames;
            pf.hwColumnValues = hwColumnValues;
            pf.zoomColumnNames = zoomColumnNames;
            pf.zoomColumnValues = zoomColumnValues;
            pfs[position]= pf;
            return pf;
        }

        @Override
        public int getCount() {
            // Show 7 total pages.
            return 7;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the section numbers used in onCreateView, for example position 2 is
            // section 3, the exam table.
            switch (position) {
                case 0:
                    return "Info";
                case 1:
                    return "Online Class";
                case 2:
                    return "Exam";
                case 3:
                    return "Accounts";
                case 4:
                    return "Homework";
                case 5:
                    return "Absent";
                case 6:
                    return "Password";
            }
            // Positions outside 0 to 6 have no title.
            return null;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Shared by all instances; null until LoadStudentInfo finishes, and read only by the Info
         * section.
         */
        public static JSONObject student;

        /**
         * password is the value the Password tab checks the old-password entry against; the
         * activity overwrites it after a change.
         */
        private String phone , password;
        public int absentCount;
        public String [] absentDates;
        public JSONArray columnValues;
        public JSONArray accColumnValues;
        public JSONArray hwColumnValues;
        public JSONArray zoomColumnValues;
        public String [] columnNames;
        public String [] accColumnNames;
        public String [] hwColumnNames;
        public String [] zoomColumnNames;
        /**
         * Read from the fragment arguments in onCreateView, 1 to 7.
         */
        private int selectedSectionNumber;

        /**
         * Set only on the Password page, and cleared by ChangePasswrodTask after a successful
         * change.
         */
        public EditText oldPassword, newPassword, confirmPassword;

        /**
         * Each list and adapter is set only on its own section's page; the load tasks write to
         * them through the fragment they hold.
         */
        ListView zoomList;
        public ZoomAdapter zoomAdapter;

        ListView examList;
        ListView accList;
        ListView hwList;
        public ListView absentList;
        public TextView totalAbsent;
        public ExamAdapter examAdapter;
        public ExamAdapter accAdapter;
        public ExamAdapter hwAdapter;
        public ArrayAdapter<String> absentAdapter;

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number travels in the arguments bundle, so it is read back from there in
            // onCreateView.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_home, container, false);
            // Picks which section this page shows, for example 3 shows the exam layout.
            selectedSectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
            TextView textView = rootView.findViewById(R.id.section_label);
            textView.setText(getString(R.string.section_format, selectedSectionNumber));
            Log.e("SP",""+selectedSectionNumber);


            // The one inflated layout holds every section; only the matching one is made visible
            // here.
            if(selectedSectionNumber == 1) {
                LinearLayout linearLayout = rootView.findViewById(R.id.infoLayout);
                linearLayout.setVisibility(View.VISIBLE);
                TextView student_name = rootView.findViewById(R.id.info_student_name);
                TextView father_name = rootView.findViewById(R.id.info_father_name);
                TextView class_roll = rootView.findViewById(R.id.info_class_roll);
                ImageView imageView = rootView.findViewById(R.id.student_image);

                try {
                    // When the student record has not arrived yet, the Info fields stay empty.
                    if(student != null) {
                        student_name.setText(student.getString("Student_Name"));
                        father_name.setText(student.getString("father_Name"));
                        class_roll.setText(student.getString("class_roll_no"));
                        // Picasso shows the student drawable while the photo loads and
                        // studenterror if it fails.
                        Picasso.with(getActivity()).load(student.getString("image_url"))
                                .placeholder(R.drawable.student).error(R.drawable.studenterror).into(imageView);
                        Log.e("error",student.getString("image_url"));
                    }
                } catch (JSONException e) {
                    // A missing key stops filling at that point, for example no father_Name leaves
                    // the class roll and the photo unset.
                    Log.e("Error",""+e.getLocalizedMessage());
                }
            }
            else if(selectedSectionNumber == 2) {
                LinearLayout linearLayout = rootView.findViewById(R.id.zoomLayout);
                linearLayout.setVisibility(View.VISIBLE);
                zoomList = rootView.findViewById(R.id.zoomList);

                // Null names mean no cached data, so the activity loads it and fills this fragment
                // when the reply comes; otherwise the cached rows are shown directly.
                if(zoomColumnNames == null) {

                    Log.e("here","zoomList");
                    ((HomeActivity)getActivity()).loadZoom(this);
                }
                else {
                    Log.e("zoomColumnNames", "" + zoomColumnNames);
                    zoomAdapter = new ZoomAdapter(getActivity(), R.layout.zoom, createRoomList(zoomColumnValues));
                    zoomList.setAdapter(zoomAdapter);
                }

            }
            else if(selectedSectionNumber == 3) {
                LinearLayout linearLayout = rootView.findViewById(R.id.examLayout);
                linearLayout.setVisibility(View.VISIBLE);
                examList = rootView.findViewById(R.id.examList);

                // Same rule as the other tabs: request only when no exam headers were copied in by
                // getItem.
                if(columnNames == null) {

                    Log.e("here","examList");
                    ((HomeActivity)getActivity()).loadExam(this);
                }
                else {
                    Log.e("columnNames", "" + columnNames);
                    examAdapter = new ExamAdapter(getActivity(), R.layout.exam_child, columnNames, columnValues);
                    examList.setAdapter(examAdapter);
                }
            }
            else if(selectedSectionNumber == 4) {
                LinearLayout linearLayout = rootView.findViewById(R.id.accountLayout);
                linearLayout.setVisibility(View.VISIBLE);
                accList = rootView.findViewById(R.id.accountList);

                // With no cached headers the accounts load starts, which also chains a homework
                // refresh.
                if(accColumnNames == null) {

                    Log.e("here","accList");
                    ((HomeActivity)getActivity()).loadAcc(this);
                }
                else {
                    Log.e("accColumnNames", "" + accColumnNames);
                    accAdapter = new ExamAdapter(getActivity(), R.layout.exam_child, accColumnNames, accColumnValues);
                    accList.setAdapter(accAdapter);
                }
            }
            else if(selectedSectionNumber == 5) {
                LinearLayout linearLayout = rootView.findViewById(R.id.homeworkLayout);
                linearLayout.setVisibility(View.VISIBLE);
                hwList = rootView.findViewById(R.id.homeworkList);

                // A homework table cached by the accounts chain skips this request.
                if(hwColumnNames == null) {

                    Log.e("here","hwList");
                    ((HomeActivity)getActivity()).loadHW(this);
                }
                else {
                    Log.e("hwColumnNames", "" + hwColumnNames);
                    hwAdapter = new ExamAdapter(getActivity(), R.layout.exam_child, hwColumnNames, hwColumnValues);
                    hwList.setAdapter(hwAdapter);
                }
            }
            else if(selectedSectionNumber == 6) {
                LinearLayout linearLayout = rootView.findViewById(R.id.absentLayout);
                linearLayout.setVisibility(View.VISIBLE);
                totalAbsent = rootView.findViewById(R.id.totalAbsent);
                absentList = rootView.findViewById(R.id.absentList);

                // Only the dates decide whether to load; the count is shown from the copied
                // absentCount.
                if(absentDates == null) {
                    ((HomeActivity)getActivity()).loadAbsent(this);
                }
                else {

                    totalAbsent.setText("Total Absent Days: "+absentCount);
                    absentAdapter = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_list_item_1, android.R.id.text1,absentDates);
                    absentList.setAdapter(absentAdapter);
                }
            }
            else if(selectedSectionNumber == 7) {
                LinearLayout linearLayout = rootView.findViewById(R.id.passwordLayout);
                linearLayout.setVisibility(View.VISIBLE);
                oldPassword = rootView.findViewById(R.id.oldPassword);
                // Fields are cleared each time the page view is rebuilt.
                oldPassword.setText("");
                newPassword = rootView.findViewById(R.id.newPassword);
                newPassword.setText("");
                confirmPassword = rootView.findViewById(R.id.confirmPassword);
                confirmPassword.setText("");

                Button changePasswrod = rootView.findViewById(R.id.changePasswrod);
                changePasswrod.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // All checks trim, and all but the confirm check ignore case. For example,
                        // an old-password entry of " Secret " matches a stored "secret", but "Abc1"
                        // does not confirm "abc1". The value sent is the trimmed new text.
                        if(oldPassword.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Enter old password!", Toast.LENGTH_LONG).show();
                        }
                        else if(!oldPassword.getText().toString().trim().equalsIgnoreCase(password)) {
                            Toast.makeText(getActivity(), "Old password did not match!", Toast.LENGTH_LONG).show();
                        }
                        else if(newPassword.getText().toString().trim().equalsIgnoreCase("") ||
                                confirmPassword.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Password can't be blank!", Toast.LENGTH_LONG).show();
                        }
                        else if(!newPassword.getText().toString().trim().equals(confirmPassword.getText().toString().trim())) {
                            Toast.makeText(getActivity(), "New & confirm password did not match!", Toast.LENGTH_LONG).show();
                        }
                        else {
                            ((HomeActivity)getActivity()).changePassword(newPassword.getText().toString().trim());
                        }
                    }
                });
            }
            return rootView;
        }
    }

    /**
     * Each row must be a JSON array whose first six entries are topic, teacher, subject, link,
     * time and duration. Any failure stops the loop and returns the rooms built so far; for
     * example, if the third of five rows has only four entries, two rooms come back. A null array
     * gives an empty list.
     */
    public static List<Room> createRoomList(JSONArray zoomColumnValues)  {
        List<Room> roomList = new ArrayList<>();
        try {
            for (int i = 0; i < zoomColumnValues.length(); i++) {
                JSONArray array = (JSONArray) zoomColumnValues.get(i);
                Room room = new Room();
                room.setTopic(array.getString(0));
                room.setTeacher(array.getString(1));
                room.setSubject(array.getString(2));
                room.setLink(array.getString(3));
                room.setTime(array.getString(4));
                room.setDuration(array.getString(5));
                roomList.add(room);
            }
        } catch (Exception e) {

        }
        return roomList;
    }

    public void joinRoom(View view) {
        // The view's tag carries the class link as text.
        String url = view.getTag().toString();
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Verify that the intent will resolve to an activity
        if (launchBrowser.resolveActivity(getPackageManager()) != null) {
            startActivity(launchBrowser);
        }
    }
}
