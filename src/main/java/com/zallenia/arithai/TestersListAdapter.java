/*
 * Turns each TestersList entry into a custom_testers_list row that holds both a heading layout and
 * a name layout, and shows exactly one of them per entry.
 */
package com.zallenia.arithai;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TestersListAdapter extends ArrayAdapter<TestersList>
{

    private Context mContext;
    private List<TestersList> testersList = new ArrayList<>();

    public TestersListAdapter(@NonNull Context context, ArrayList<TestersList> list)
	{
        // Resource id 0 is passed because getView inflates its own layout.
        super(context, 0, list);
        mContext = context;
        testersList = list;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
        View listItem = convertView;
        // A recycled row is reused when one is given. It may have shown the other kind of entry,
        // so both branches below set the visibility of both layouts.
        if (listItem == null)
            listItem = LayoutInflater.from(mContext).inflate(R.layout.custom_testers_list, parent, false);

        // Indexes the same list passed to the constructor, so position must be within its size.
        TestersList item = testersList.get(position);

        TextView nameText = (TextView) listItem.findViewById(R.id.testerName);
		TextView categoryText = (TextView) listItem.findViewById(R.id.category_textview);
		LinearLayout categoryLayout = (LinearLayout) listItem.findViewById(R.id.category_layout);
		LinearLayout nameLayout = (LinearLayout) listItem.findViewById(R.id.name_layout);
		
		// A non-breaking space marks a category header rather than a name
		if (item.getText().contains("\u00A0"))
		{
			nameLayout.setVisibility(View.GONE);
			categoryLayout.setVisibility(View.VISIBLE);
			categoryText.setText(item.getText());
		} else {
			nameLayout.setVisibility(View.VISIBLE);
			categoryLayout.setVisibility(View.GONE);
			nameText.setText(item.getText());
		}
		return listItem;
    }

}
