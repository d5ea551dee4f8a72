/*
 * Renders one fruit page from its arguments bundle: the name with underscores turned into spaces,
 * the whole-fruit image, and a button that toggles between the whole and inside images, playing a
 * sound through the host activity on each press. newInstance writes the four argument keys that
 * onCreateView reads, so the two must use the same key names.
 */
package com.torrino.fiftyfruits;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class FiftyFruitsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The host must be a FiftyFruitsActivity, otherwise this cast throws ClassCastException.
		final FiftyFruitsActivity activityObj = (FiftyFruitsActivity) getActivity();
		View v = inflater.inflate(R.layout.fiftyfruits_content, container,false);
		// set TextView
		TextView fiftyFruitTextView = v.findViewById(R.id.fiftyFruitTextView);
		String fiftyFruitName = getArguments().getString("fiftyFruitName");
		// e.g. "Star_Fruit" is shown as "Star Fruit".
		if (fiftyFruitName.indexOf("_") != -1)
			fiftyFruitName = fiftyFruitName.replace('_', ' ');
		fiftyFruitTextView.setText(fiftyFruitName);

		// set Image View
		final ImageView fiftyFruitImageView = v.findViewById(R.id.fiftyFruitImageView);
		final int prevFruitId = this.getArguments().getInt("fiftyFruitId");
		fiftyFruitImageView.setImageResource(prevFruitId);

		// set Button View
		final String insideStr = getResources().getString(R.string.insideText);
		final String wholeStr = getResources().getString(R.string.wholeText);
		final Button insideBtn = v.findViewById(R.id.insideButton);
		
		insideBtn.setOnClickListener(new View.OnClickListener() {   
			public void onClick(View v) {  
				Button btn =(Button)v;
				// Labels are set with two padding spaces, so the text is trimmed before the
				// case-insensitive comparison; a match means the whole image is showing and the
				// inside image replaces it.
				if (btn.getText().toString().trim().equalsIgnoreCase(insideStr)) {
					fiftyFruitImageView.setImageResource(getArguments().getInt("fiftyFruitInsideId"));
					btn.setText("  "+wholeStr+"  ");
					// The value under "soundId" is the page position given to newInstance, passed
					// unchanged to playSound.
					activityObj.playSound(getArguments().getInt("soundId"));
				} else {
					btn.setText("  "+insideStr+"  ");
					fiftyFruitImageView.setImageResource(prevFruitId);
					activityObj.playSound(getArguments().getInt("soundId"));
				}
			}
		});
		return v;
	}

	public static FiftyFruitsFragment newInstance(int idx, int fiftyFruitId,String fiftyFruitName, int fiftyFruitInsideId) {
		FiftyFruitsFragment f = new FiftyFruitsFragment();
		Bundle b = new Bundle();
		b.putInt("soundId", idx);
		b.putString("fiftyFruitName", fiftyFruitName);
		b.putInt("fiftyFruitId", fiftyFruitId);
		b.putInt("fiftyFruitInsideId", fiftyFruitInsideId);
		f.setArguments(b);
		return f;
	}
}
