/*
 * Renders a list of strings as spinner rows from the row_spinner layout, treating the first entry
 * as a header. Position 0 gets the bold tit.ttf font and the darker primary colour. Every other
 * position gets the normal min.ttf font and the primary colour.
 */
package dorvivo.com.youcan.adapter;

import dorvivo.com.youcan.R;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; getCount and getView read it directly, so its size sets the row count.
     */
    private List<String> Items;

    public SpinnerAdapter(Context context, List<String> items) {
        this.context = context;
        Items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return Items.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned for any position; callers read the string from the list they
        // passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and loads both fonts, whether or not convertView is set.
        convertView = inflater.inflate(R.layout.row_spinner, null);
        TextView tv_ItemText = convertView.findViewById(R.id.tv_SpItemText);
        Typeface typface1 =Typeface.createFromAsset(context.getAssets(),"fonts/tit.ttf");
        Typeface typface2 =Typeface.createFromAsset(context.getAssets(),"fonts/min.ttf");
        if (position == 0) {
            tv_ItemText.setTypeface(typface1,Typeface.BOLD);
            tv_ItemText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            tv_ItemText.setTypeface(typface2,Typeface.NORMAL);
            tv_ItemText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        tv_ItemText.setText(Items.get(position));
        return convertView;
    }
}
