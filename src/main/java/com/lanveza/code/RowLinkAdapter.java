/*
 * Adapts a string array to list rows inflated from row_layout. An entry equal to the seperater
 * string resource becomes a separator row with no text, and any other entry fills the row's
 * ItemText view.
 */
package com.lanveza.code;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvato.R;

public class RowLinkAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private String[] textStrings ;
    /**
     * Separator marker loaded from R.string.seperater; entries are compared to it by exact string
     * equality.
     */
    private String seperStr;
    
    public RowLinkAdapter(Context context,String[] data) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(context);
        textStrings = data;
        seperStr = context.getResources().getString(R.string.seperater);
    }
    /**
     * The number of items in the list is determined by the number of strings
     * in our array.
     *
     * @see android.widget.ListAdapter#getCount()
     */
    public int getCount() {
        return textStrings.length;
    }
    
    public boolean isSeperater(int position){
    	// Calls equals on the entry, so entries must be non-null and position must lie within the
    	// array.
    	return textStrings[position].equals(seperStr);
    }
    /**
     * Since the data comes from an array, just returning
     * the string at the position
     *
     * @see android.widget.ListAdapter#getItem(int)
     */
    public Object getItem(int position) {
        return textStrings[position];
    }
    /**
     * Every row reports the same ID.
     *
     * @see android.widget.ListAdapter#getItemId(int)
     */
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Make a view to hold each row.
     *
     * @see android.widget.ListAdapter#getView(int, android.view.View,android.view.ViewGroup)
     */

    public View getView(int position, View convertView, ViewGroup parent) {
         // A new row is inflated on every call and convertView is not used; both branches inflate
         // row_layout and differ only in whether ItemText is filled.
         View currentContentView;
         boolean flag = isSeperater(position);
         Log.v("flag",String.valueOf(flag));
         if(flag){
        	 	Log.i("reslut","Set imageview invisible.");
        	 	currentContentView = mInflater.inflate(R.layout.row_layout, null);
         }
         else {
                currentContentView = mInflater.inflate(R.layout.row_layout, null); 
                TextView textView = currentContentView.findViewById(R.id.ItemText); 
                textView.setText(textStrings[position]);
            }
         return currentContentView;
    }
    
}
