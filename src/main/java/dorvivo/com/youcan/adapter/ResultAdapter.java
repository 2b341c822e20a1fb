/*
 * Builds one row per ResultModel for an Android list, filling a row_result layout with the
 * result's day, time, score text and lesson name. Label views get the min.ttf asset font and value
 * views the tit.ttf font. The score is coloured green or red according to the model's Pass check.
 * The list is held by reference and read on each getView call.
 */
package dorvivo.com.youcan.adapter;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.ResultModel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ResultAdapter extends BaseAdapter {
    private ArrayList<ResultModel> Results;
    private Context context;
    private LayoutInflater inflater;

    public ResultAdapter(ArrayList<ResultModel> results, Context context) {
        Results = results;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return Results.size();
    }

    @Override
    public Object getItem(int position) {
        return Results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row and both typefaces are created on every call and convertView is never reused,
        // so nothing from an earlier row carries over.
        convertView = inflater.inflate(R.layout.row_result, null);
        Typeface typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/tit.ttf");
        Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), "fonts/min.ttf");
        TextView tv_lessontitle = convertView.findViewById(R.id.tv_ResultTitle);
        TextView tv_resultDayT = convertView.findViewById(R.id.tv_ResultDayT);
        TextView tv_resultDayC = convertView.findViewById(R.id.tv_ResultDayV);
        TextView tv_resultTimeT = convertView.findViewById(R.id.tv_ResultTimeT);
        TextView tv_resultTimeC = convertView.findViewById(R.id.tv_ResultTimeV);
        TextView tv_resultT = convertView.findViewById(R.id.tv_ResultT);
        TextView tv_resultC = convertView.findViewById(R.id.tv_ResultV);
        TextView tv_resultLessonT = convertView.findViewById(R.id.tv_ResultLessonT);
        // tv_lessontitle gets a font but no text here, so it shows whatever text the layout
        // defines.
        TextView tv_resultLessonV = convertView.findViewById(R.id.tv_ResultLessonV);

        //font-titles
        tv_lessontitle.setTypeface(typeface2);
        tv_resultDayT.setTypeface(typeface2);
        tv_resultTimeT.setTypeface(typeface2);
        tv_resultT.setTypeface(typeface2);
        tv_resultLessonT.setTypeface(typeface2);
        //font-Content
        tv_resultDayC.setTypeface(typeface1);
        tv_resultTimeC.setTypeface(typeface1);
        tv_resultC.setTypeface(typeface1);
        tv_resultLessonV.setTypeface(typeface1);
        //Set-Content
        tv_resultDayC.setText(Results.get(position).getDay());
        tv_resultTimeC.setText(Results.get(position).getTime());
        // Pass returns true when degree is at least half of finalDegree, so 5 of 10 shows green
        // and 4.5 of 10 shows red.
        if (Results.get(position).Pass()) {
            tv_resultC.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else {
            tv_resultC.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        // DegreeText joins the two float values, so a score of 7 out of 10 appears as 7.0 and 10.0
        // around a fixed word.
        tv_resultC.setText(Results.get(position).DegreeText());
        tv_resultLessonV.setText(Results.get(position).getLessonName());

        return convertView;
    }

}
