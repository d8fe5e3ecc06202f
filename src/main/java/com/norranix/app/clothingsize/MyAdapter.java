/*
 * Binds each "flag;col1;col2;..." string from RefreshSizeList to a list_item row. A "1" in the
 * first cell shows a star image; any other value clears the image. The following cells fill text
 * views c1 to c7 in order. Row 0 is drawn bold as the table header.
 */
package com.norranix.app.clothingsize;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Item ids are simply list positions.
 */
public class MyAdapter extends BaseAdapter{
    private final Context context;
    private List<String> objects;

    public MyAdapter(Context context, List<String> objects) {
            this.context = context;
            this.objects = objects;

    }

    public int getCount() {
            return objects.size();
    }

    public Object getItem(int position) {
            return objects.get(position);
    }

    public long getItemId(int position) {
            return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
       
    	View v = convertView;
        if (v == null) {
        	
        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.list_item, null);
        }
        
        // first cell is the favorite flag, the rest are column texts
        String ar[] = objects.get(position).split(";");
        int counter = 0;
        for (String a:ar)
        {
        	if (counter == 0)
        	{
        		ImageView iv = v.findViewById(R.id.iv_fav);
        		if (a.equals("1"))
        		{
        		   iv.setImageResource(R.drawable.star);
        		}
        		else
        		{
        		   // Resource 0 clears the image, so a recycled row does not keep an old star.
        		   iv.setImageResource(0);
        		}
        	}
        	TextView text = null;
        	if (counter == 1)
        	{
        		text = v.findViewById(R.id.c1);
                text.setText(a);
        	}
        	if (counter == 2)
        	{
        		text = v.findViewById(R.id.c2);
                text.setText(a);
        	}
        	if (counter == 3)
        	{
        		text = v.findViewById(R.id.c3);
                text.setText(a);
        	}
        	if (counter == 4)
        	{
        		text = v.findViewById(R.id.c4);
                text.setText(a);
        	}
        	if (counter == 5)
        	{
        		text = v.findViewById(R.id.c5);
                text.setText(a);
        	}
        	if (counter == 6)
        	{
        		text = v.findViewById(R.id.c6);
                text.setText(a);
        	}
        	if (counter == 7)
        	{
        		text = v.findViewById(R.id.c7);
                text.setText(a);
        	}
        	counter++;
        	
        	// for first line
        	if (position == 0)
        	{
        		if (text != null)
        			text.setTypeface(Typeface.DEFAULT_BOLD);
        	}
        	else
        	{
        		// The typeface is reset on non-header rows because a recycled view may have been
        		// bold as row 0.
        		if (text != null)
        			text.setTypeface(Typeface.DEFAULT);
        	}
        }
         
        return v;

    }//getView
}
