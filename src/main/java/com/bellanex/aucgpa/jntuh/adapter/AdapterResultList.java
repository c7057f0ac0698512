/*
 * Shows one card per student result record, with a row for each semester (registration number,
 * semester and CGPA) and the average of the semester CGPAs, using up to ten fixed semester rows in
 * the layout. Rows past the record's semester count are hidden. Saved subject marks live in a
 * local SQLite table, marks, which the constructor creates if it is missing. Tapping a semester's
 * icon reads that semester's saved rows back and shows them in a dialog. The card's delete button
 * removes every saved row for the card's registration number.
 */
package com.bellanex.aucgpa.jntuh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.model.ModelResultList;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AdapterResultList extends RecyclerView.Adapter<AdapterResultList.MyViewHolder> {

    /**
     * Opened in the constructor and kept for the adapter's lifetime; the bind-time click listeners
     * and viewSemScores all use this one handle.
     */
    SQLiteDatabase db;
    Context context;
    int count = 0;
    List<ModelResultList> records;
    List<ModelResultList> DataAdapterClassList1;
    RecyclerView.Adapter recyclerViewadapter;
    ArrayList<String>  regno_1= new ArrayList<>();
    ArrayList<String>  dept_1= new ArrayList<>();
    ArrayList<String>  regulation_1= new ArrayList<>();
    ArrayList<String>  sem_1= new ArrayList<>();
    ArrayList<String>  cgpa_1= new ArrayList<>();
    ArrayList<String>  sub_code_1= new ArrayList<>();
    ArrayList<String>  sub_1= new ArrayList<>();
    ArrayList<String>  credits_1= new ArrayList<>();
    ArrayList<String>  my_score_1= new ArrayList<>();


    /**
     * Opens or creates the private "Students" database and ensures the marks table exists. Every
     * column is text, and the sub_code through my_scores columns hold JSON array text that
     * viewSemScores parses.
     */
    public AdapterResultList(Context context, List<ModelResultList> records) {

        super();
        this.records = records;
        this.context = context;
        db=context.openOrCreateDatabase("Students", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS marks(regno VARCHAR,dept VARCHAR,regulation VARCHAR,sem VARCHAR,cgpa VARCHAR,sub_code VARCHAR,sub VARCHAR,credits VARCHAR,my_scores VARCHAR);");


        DataAdapterClassList1 = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_view, parent, false);

        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // The record holds parallel per-semester lists, and index x of its regno, sem and cgpa
        // lists describes the same semester. The size of the regno list sets how many semester
        // rows are filled.
        final ModelResultList record = records.get(position);
        final int sem_count = record.getRegno().size();


        holder.marks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        
        
        double cgpaSum = 0;
        for (int x = 0; x < sem_count; x++) {
            holder.regno[x].setText(record.getRegno().get(x));
            holder.sem[x].setText(record.getSem().get(x));
            // The stored CGPA is text, parsed as a float and widened, so a non-numeric value
            // throws NumberFormatException here.
            double semesterCgpa = Float.parseFloat(record.getCgpa().get(x));
            cgpaSum += semesterCgpa;

            // "##.##" keeps at most two decimals and drops trailing zeros, so 7.666 shows as
            // "7.67" and 8.0 as "8".
            DecimalFormat twoDForm = new DecimalFormat("##.##");
            holder.cgpa[x].setText(twoDForm.format(semesterCgpa));

            // The loop variable cannot be captured by the anonymous listener, so a final copy
            // fixes the row index at bind time.
            final int finalX = x;
            holder.view[x].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the trimmed text shown in this row rather than the record, so the
                    // query uses exactly the semester and registration number displayed.
                    viewSemScores(holder.sem[finalX].getText().toString().trim(), holder.regno[finalX].getText().toString().trim());
                }
            });

        }

        // A plain mean of the semester values, not weighted by credits. For example, 8.0 and 7.5
        // give 15.5 / 2 = 7.75.
        holder.overall_cgpa.setText(new DecimalFormat("##.##").format(cgpaSum / sem_count));
        // Rows from sem_count up to the ninth are hidden. With three semesters, rows 3 through 9
        // go GONE.
        for (int x = sem_count; x < 10; x++) {
            holder.linear_sem[x].setVisibility(View.GONE);
        }

        holder.each_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every marks row for the registration number in the first semester row,
                // then hides the card's content. The records list and item count are unchanged, so
                // the position stays in the adapter.
                db.execSQL("DELETE FROM marks WHERE regno=?", new Object[]{holder.regno[0].getText().toString().trim()});
                holder.content.setVisibility(View.GONE);
            }
        });



    }



    /**
     * Queries saved rows by registration number and semester. If there are none it shows an error
     * dialog; otherwise it builds one text block from all matching rows and shows it. The cursor
     * is closed on both paths.
     */
    private void viewSemScores(String sem_full, String regno) {

        Cursor cursor=db.rawQuery("SELECT * FROM marks WHERE regno=? AND sem=?", new String[]{regno, sem_full});
        if (cursor.getCount() == 0) {
            showMessage("Error","No records found.\nSave your results first.");
        }
        else {

            StringBuffer stringBuffer = new StringBuffer();
            while (cursor.moveToNext()){

                try {
                    // SELECT * returns columns in table order, so 0-8 are regno, dept, regulation,
                    // sem, cgpa, sub_code, sub, credits and my_scores.
                    JSONArray jsonArray_sub_code = new JSONArray(cursor.getString(5));
                    String[] sub_code = new String[jsonArray_sub_code.length()];
                    for (int i = 0; i < jsonArray_sub_code.length(); i++) {
                        sub_code[i] = jsonArray_sub_code.getString(i);
                    }

                    JSONArray jsonArray_sub = new JSONArray(cursor.getString(6));
                    String sub[] = new String[jsonArray_sub.length()];
                    for (int i = 0; i < jsonArray_sub.length(); i++) {
                        sub[i] = jsonArray_sub.getString(i);
                    }

                    JSONArray jsonArray_credit = new JSONArray(cursor.getString(7));
                    String credit[] = new String[jsonArray_credit.length()];
                    for (int i = 0; i < jsonArray_credit.length(); i++) {
                        credit[i] = jsonArray_credit.getString(i);
                    }

                    JSONArray jsonArray_myscore = new JSONArray(cursor.getString(8));
                    String myscore[] = new String[jsonArray_myscore.length()];
                    for (int i = 0; i < jsonArray_myscore.length(); i++) {
                        myscore[i] = jsonArray_myscore.getString(i);
                    }

                    // Text is appended only after all four arrays parse, so a row with malformed
                    // JSON adds nothing and the loop moves on.
                    stringBuffer.append("Reg.no   : " + cursor.getString(0) + "\n");
                    stringBuffer.append("Dept     : " + cursor.getString(1) + "\n");
                    stringBuffer.append("Regulation : " + cursor.getString(2) + "\n\n");

                    stringBuffer.append(cursor.getString(3) + "\n------------------\n");
                    // The other three arrays are read at the same index, so each must have at
                    // least as many entries as sub_code.
                    for (int i = 0; i < sub_code.length; i++) {
                        stringBuffer.append("Sub.Code  : " + sub_code[i] + "\n");
                        stringBuffer.append("Subject   : " + sub[i] + "\n");
                        stringBuffer.append("CreditPoint: " + credit[i] + "\n");
                        stringBuffer.append("Your Score : " + myscore[i] + "\n\n");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            //show all data
            showMessage("Result",stringBuffer.toString());


        }
        cursor.close();
    }

    private void convertString_to_Array(String sub) {
        try {
            JSONArray jsonArray_myscore = new JSONArray(sub);
            String myscore[] = new String[jsonArray_myscore.length()];
            for (int i = 0; i < jsonArray_myscore.length(); i++) {
                myscore[i] = jsonArray_myscore.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Gson turns the list into JSON array text, the same form viewSemScores parses back with
     * JSONArray.
     */
    private String convertGson(ArrayList<String> data1) {
        Gson gson = new Gson();
        //converting arraylist to json
        return gson.toJson(data1);
    }

    /**
     * The dialog has no buttons and can be closed only by cancelling, such as with back or an
     * outside tap.
     */
    private void showMessage(String title,String message){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }





    @Override
    public int getItemCount() {
        return records.size();
    }


    /**
     * Holds ten slots for each repeated semester view; the arrays are sized to match the ten-step
     * loops in findViews and onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView[] regno, sem, cgpa;
        ImageView[] view;
        LinearLayout[] linear_sem;

        TextView overall_cgpa;

        LinearLayout marks;
        Button each_result;
RelativeLayout content;
        TextView sem0,sem1;

        public MyViewHolder(View itemView) {

            super(itemView);

            sem=new TextView[10];
            regno=new TextView[10];
            cgpa=new TextView[10];
            view=new ImageView[10];
            linear_sem=new LinearLayout[10];


            findViews(itemView,sem,regno,cgpa,linear_sem,view);

            overall_cgpa=itemView.findViewById(R.id.overall_cgpa);
            marks=itemView.findViewById(R.id.marks);
            each_result=itemView.findViewById(R.id.each_result);
            content=itemView.findViewById(R.id.content);



        }
    }

    /**
     * Resolves views by building resource names at run time. For j = 3 it looks up sem3, regno3,
     * cgpa3, the row container sem03 and view3. It uses the adapter's context, so it relies on the
     * constructor having set it.
     */
    private void findViews(View v,TextView sem[],TextView regno[],TextView cgpa[],LinearLayout linear_sem[],ImageView view[]){
        for (int j = 0; j < 10; j++) {
            String sem_id = "sem"+j;
            String reg_id = "regno"+j;
            String cgpa_id = "cgpa"+j;

            String linear_id = "sem0"+j;
            String view_id = "view"+j;

            int resID_sem = v.getResources().getIdentifier(sem_id, "id", context.getPackageName());
            int resID_reg = v.getResources().getIdentifier(reg_id, "id", context.getPackageName());
            int resID_cgpa = v.getResources().getIdentifier(cgpa_id, "id", context.getPackageName());

            int resID_linear = v.getResources().getIdentifier(linear_id, "id", context.getPackageName());
            int resID_view = v.getResources().getIdentifier(view_id, "id", context.getPackageName());

            sem[j] =  v.findViewById(resID_sem);
            regno[j] =  v.findViewById(resID_reg);
            cgpa[j] =  v.findViewById(resID_cgpa);
            linear_sem[j] =  v.findViewById(resID_linear);
            view[j] =  v.findViewById(resID_view);

        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a holder is only rebound for the position it was
     * made for. Rows hidden for one record are therefore never reused for another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
