/*
 * Shows each student's saved semester results as a card of up to ten semester rows with the
 * averaged CGPA and percentage, backed by a local SQLite table named marks. The constructor opens
 * the database and creates the table, and both click paths use that handle: tapping a row's image
 * calls viewSemScores for that register number and semester, and the delete button removes all of
 * that student's rows after a confirmation dialog. Each holder resolves its ten numbered rows by
 * resource name through findRowViews. Subject codes, names, credits and scores are stored per row
 * as JSON array strings and parsed back when displayed.
 */
package com.bellanex.aucgpa.thiruvalluvar.adapters;

import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.thiruvalluvar.model.ModelResultList;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AdapterResultList extends RecyclerView.Adapter<AdapterResultList.MyViewHolder> {

    int count=0;
    Context context;
    SQLiteDatabase db;
    RecyclerView.Adapter recyclerViewadapter;
    ArrayList<String> regno_1=new ArrayList<>();
    ArrayList<String> dept_1=new ArrayList<>();
    ArrayList<String> regulation_1=new ArrayList<>();
    ArrayList<String> sem_1=new ArrayList<>();
    ArrayList<String> cgpa_1=new ArrayList<>();
    ArrayList<String> sub_code_1=new ArrayList<>();
    ArrayList<String> sub_1=new ArrayList<>();
    ArrayList<String> credits_1=new ArrayList<>();
    ArrayList<String> my_score_1=new ArrayList<>();
    List<ModelResultList> studentResults,DataAdapterClassList1;

    public AdapterResultList(Context context, List<ModelResultList> studentResults) {
        super();
        this.studentResults = studentResults;
        this.context=context;
        // The database is private to the app, and CREATE TABLE IF NOT EXISTS leaves earlier rows
        // in place when the adapter is built again. Every column is text; viewSemScores reads
        // columns by index in this declared order, 0 regno through 8 my_scores, and expects
        // columns 5 to 8 to hold JSON arrays.
        db=context.openOrCreateDatabase("TUStudents",Context.MODE_PRIVATE,null);
        db.execSQL("CREATE TABLE IF NOT EXISTS marks(regno VARCHAR,dept VARCHAR,regulation VARCHAR,sem VARCHAR,cgpa VARCHAR,sub_code VARCHAR,sub VARCHAR,credits VARCHAR,my_scores VARCHAR);");

        this.DataAdapterClassList1 = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.score_view_tu,parent,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final ModelResultList studentResult=studentResults.get(position);

        // The row count comes from the regno list, so the sem, cgpa and percent lists must be at
        // least as long. The holder has ten slots, so more than ten entries would throw
        // ArrayIndexOutOfBoundsException.
        final int sem_count=studentResult.getRegno().size();

        holder.marks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        double overall=0.0,overall_percentage=0.0;
        for(int i=0;i<sem_count;i++)
        {
            holder.regno[i].setText(studentResult.getRegno().get(i));
            holder.sem[i].setText(studentResult.getSem().get(i));
            // parseFloat throws NumberFormatException on any text that is not a number, which
            // stops binding for this card.
            float semCgpa=Float.parseFloat(studentResult.getCgpa().get(i));
            float semPercent=Float.parseFloat(studentResult.getPercent().get(i));
            overall+=semCgpa;
            overall_percentage+=semPercent;
            // "##.##" shows at most two decimals and drops trailing zeros, so 8.5 shows as "8.5"
            // and 7.456 as "7.46".
            DecimalFormat dec = new DecimalFormat("##.##");
            holder.cgpa[i].setText(dec.format(semCgpa));
            // Copies the loop index into a final local so the anonymous listener can capture the
            // row it belongs to.
            final int finalI = i;
            holder.view[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Re-reads the trimmed sem and regno text shown in this row, so the query
                    // matches exactly what the user sees.
                    viewSemScores(holder.sem[finalI].getText().toString().trim(),holder.regno[finalI].getText().toString().trim());
                }
            });
        }
        DecimalFormat dec = new DecimalFormat("##.##");
        // Plain averages over the semesters shown: CGPAs 8.0 and 9.0 give 17.0 / 2 = "8.5", and
        // percentages 80 and 85 give "82.5%". With a count of 0 the double division does not
        // throw; 0.0/0 is NaN.
        holder.overall_cgpa.setText(dec.format(overall/sem_count));
        // Replaces the text set just above with the CGPA and the average percentage on a second
        // line.
        holder.overall_cgpa.setText(holder.overall_cgpa.getText().toString().trim()+"\n"+dec.format(overall_percentage/sem_count)+"%");
        // Hide the rows of semesters that have no result
        for(int j=sem_count;j<10;j++)
        {
            holder.linear_sem[j].setVisibility(View.GONE);
        }
        holder.each_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                alertbox.setMessage("Are you sure do you want to delete result?");
                alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Deletes every marks row whose regno equals the first row's register
                        // number, bound as a parameter. The card is then hidden rather than
                        // removed from studentResults, so getItemCount does not change.
                        db.execSQL("DELETE FROM marks WHERE regno=?", new Object[]{holder.regno[0].getText().toString().trim()});
                        holder.content.setVisibility(View.GONE);
                    }
                });
                alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });
                alertbox.show();
            }
        });


    }
    private void viewSemScores(String sem,String regno)
    {
        // Both values are bound as parameters. A student can have several rows for the same
        // semester, and each matching row adds its own block to the message.
        Cursor allrows = db.rawQuery("SELECT * FROM marks WHERE regno=? AND sem=?", new String[]{regno, sem});

        if(allrows.getCount() == 0)
        {
            showMessage("Error", "No records found.\nSave your results first.");
        }
        else
        {
            // For each row, all four JSON columns are parsed before anything is appended. A
            // JSONException on any of them therefore adds nothing for that row, and the other rows
            // are still shown.
            StringBuffer buffer = new StringBuffer();
            while (allrows.moveToNext())
            {
                String[] sub_code;
                try
                {
                    JSONArray subCodesJson = new JSONArray(allrows.getString(5));
                    sub_code = new String[subCodesJson.length()];
                    for (int d=0;d<subCodesJson.length();d++)
                    {
                        sub_code[d] = subCodesJson.getString(d);
                    }
                    JSONArray subjectsJson = new JSONArray(allrows.getString(6));
                    String[] subjects = new String[subjectsJson.length()];
                    for (int d=0;d<subjectsJson.length();d++)
                    {
                        subjects[d] = subjectsJson.getString(d);
                    }
                    JSONArray creditsJson = new JSONArray(allrows.getString(7));
                    String[] credits = new String[creditsJson.length()];
                    for (int d=0;d<creditsJson.length();d++)
                    {
                        credits[d] = creditsJson.getString(d);
                    }
                    JSONArray scoresJson = new JSONArray(allrows.getString(8));
                    String[] scores = new String[scoresJson.length()];
                    for (int d=0;d<scoresJson.length();d++)
                    {
                        scores[d] = scoresJson.getString(d);
                    }
                    buffer.append("Reg.no   : " + allrows.getString(0)   + "\n");
                    buffer.append("Dept     : " + allrows.getString(1)   + "\n");
                    buffer.append("Regulation : " + allrows.getString(2)   + "\n\n");
                    buffer.append(allrows.getString(3)   + "\n");
                    buffer.append("------------------\n");
                    // Walks the subject codes and reads the other three arrays at the same index,
                    // so subjects, credits and scores must each have at least as many entries as
                    // sub_code.
                    for (int i=0;i<sub_code.length;i++)
                    {
                        buffer.append("Sub.Code  : " + sub_code[i]   + "\n");
                        buffer.append("Subject   : " + subjects[i]  + "\n");
                        buffer.append("CreditPoint: " + credits[i]   + "\n");
                        buffer.append("Your Score : " + scores[i]   + "\n\n");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            showMessage("Result", buffer.toString());
        }
        // The cursor is closed on both the empty branch and the result branch.
        allrows.close();
    }
    private void convertString_to_Array(String json)
    {
        String[] sub_code1;
        try
        {
            JSONArray jsonArray3 = new JSONArray(json);

            sub_code1 = new String[jsonArray3.length()];
            for (int d=0;d<jsonArray3.length();d++)
            {
                sub_code1[d] = jsonArray3.getString(d);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    private String convertGson(ArrayList<String> sub)
    {
        Gson gson = new Gson();
        return gson.toJson(sub);
    }
    private void showMessage(String title,String message)
    {
        // The dialog has no buttons, so setCancelable(true) is what lets the user close it by
        // cancelling.
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }
    @Override
    public int getItemCount() {
        return studentResults.size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type gives each position its own type. RecyclerView only
     * reuses a holder for the same type, so holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Inner rather than static, so the constructor can call the adapter's findRowViews, which
     * needs the adapter's context, already set in the adapter's constructor. Each array has ten
     * slots, one per possible semester row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView sem0,sem1;
        TextView[] sem=new TextView[10],regno=new TextView[10],cgpa=new TextView[10];
        LinearLayout[] linear_sem=new LinearLayout[10];
        ImageView[] view=new ImageView[10];
        TextView overall_cgpa;
        LinearLayout marks;
        Button each_result;
        RelativeLayout content;
        public MyViewHolder(View view)
        {
            super(view);
            // this.view is the ImageView array field; the constructor parameter named view shadows
            // it.
            findRowViews(view,sem,regno,cgpa,linear_sem,this.view);
            this.overall_cgpa=view.findViewById(R.id.overall_cgpa);
            this.marks=view.findViewById(R.id.marks);
            this.each_result=view.findViewById(R.id.each_result);
            this.content=view.findViewById(R.id.content);
        }
    }


    // Looks up the numbered semester views (sem0..sem9 etc.) by resource name
    private void findRowViews(View v ,TextView[] sem,TextView[] regno,TextView[] cgpa,LinearLayout[] linear_sem,ImageView[] view)
    {
        String semName,regnoName,cgpaName,semLayoutName,viewName;
        int semId,regnoId,cgpaId,semLayoutId,viewId;
        // Builds the ids by name for each j from 0 to 9; for j = 3 the names are "sem3", "regno3",
        // "cgpa3", "sem03" and "view3". The row container uses the "sem0" prefix, so for j = 0 it
        // is "sem00" and does not clash with the TextView "sem0".
        for(int j=0;j<10;j++)
        {
            semName="sem"+j;
            regnoName="regno"+j;
            cgpaName="cgpa"+j;
            semLayoutName="sem0"+j;
            viewName="view"+j;
            semId=v.getResources().getIdentifier(semName,"id",context.getPackageName());
            regnoId=v.getResources().getIdentifier(regnoName,"id",context.getPackageName());
            cgpaId=v.getResources().getIdentifier(cgpaName,"id",context.getPackageName());
            semLayoutId=v.getResources().getIdentifier(semLayoutName,"id",context.getPackageName());
            viewId=v.getResources().getIdentifier(viewName,"id",context.getPackageName());
            sem[j]=v.findViewById(semId);
            regno[j]=v.findViewById(regnoId);
            cgpa[j]=v.findViewById(cgpaId);
            linear_sem[j]=v.findViewById(semLayoutId);
            view[j]=v.findViewById(viewId);
        }
    }


}
