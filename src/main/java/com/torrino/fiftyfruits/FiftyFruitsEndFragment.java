/*
 * Supplies the closing page of the fruit pager, a fragment that only inflates the fiftyfruits_end
 * layout, passing false so the fragment system attaches the view to the container instead of the
 * inflater.
 */
package com.torrino.fiftyfruits;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FiftyFruitsEndFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fiftyfruits_end, container, false);
	}

	public static FiftyFruitsEndFragment newInstance() {
		return new FiftyFruitsEndFragment();
	}
}
