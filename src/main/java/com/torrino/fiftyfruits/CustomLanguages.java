/*
 * List adapter for the language picker that builds each row from an array of "name-code" strings
 * and marks the row at the position given to the constructor with a gold star.
 */
package com.torrino.fiftyfruits;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomLanguages extends ArrayAdapter<String> {
	private final String[] itemNameArry;
	private final Activity context;
	private int crntLangPos = 0;

	public CustomLanguages(Activity context, String[] itemNameArry,
			int crntLangPos) {
		super(context, R.layout.list_item, itemNameArry);
		this.context = context;
		this.itemNameArry = itemNameArry;
		this.crntLangPos = crntLangPos;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view argument is ignored, so a star
		// set on an earlier row cannot carry over to another position.
		View rowView = context.getLayoutInflater().inflate(R.layout.list_item,
				null, true);
		TextView itemNameView = rowView.findViewById(R.id.itemNameId);

		// Only the text before the first hyphen is shown, with two leading spaces; e.g.
		// "Deutsch-de" appears as "  Deutsch".
		itemNameView.setText("  " + itemNameArry[position].split("-")[0]);

		ImageView itemBookmarkImageView = rowView
				.findViewById(R.id.itemImageId);
		if (position == crntLangPos)
			itemBookmarkImageView.setImageResource(R.drawable.star_gold_24);

		return rowView;
	}
}
