/*
 * Supplies rows for an Android list from a list of ParagraphModel items, showing each item's
 * getQuestion text. getView alternates between two row layouts by position parity and gives both
 * the same bold tit.ttf asset font. Both also get the body text size passed to the constructor.
 * The list is held by reference, so changes to it appear once the owning view redraws.
 */
package dorvivo.com.youcan.adapter;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.ParagraphModel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ParagraphAdapter extends BaseAdapter {

    private ArrayList<ParagraphModel> Paragraphs;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Text size for every row; setTextSize(float) reads it in scaled pixels.
     */
    private float fBody;

    public ParagraphAdapter(ArrayList<ParagraphModel> paragraphs, Context context, float fBody) {
        Paragraphs = paragraphs;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fBody=fBody;
    }

    @Override
    public int getCount() {
        return Paragraphs.size();
    }

    @Override
    public Object getItem(int position) {
        return Paragraphs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Parity picks the layout: positions 1, 3, 5 get the black row and 0, 2, 4 the white one.
        // A fresh row is inflated on every call rather than reusing convertView.
        if (position % 2 == 1) {
            convertView = inflater.inflate(R.layout.item_lv_black, null);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tit.ttf");
            TextView tv_paragraph = convertView.findViewById(R.id.tv_lv_black);
            tv_paragraph.setTypeface(typeface, Typeface.BOLD);
            tv_paragraph.setText(Paragraphs.get(position).getQuestion());
            tv_paragraph.setTextSize(fBody);
        } else {
            convertView = inflater.inflate(R.layout.item_lv_white, null);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tit.ttf");
            TextView tv_paragraph = convertView.findViewById(R.id.tv_lv_white);
            tv_paragraph.setTypeface(typeface, Typeface.BOLD);
            tv_paragraph.setText(Paragraphs.get(position).getQuestion());
            tv_paragraph.setTextSize(fBody);
        }

        return convertView;
    }
}
