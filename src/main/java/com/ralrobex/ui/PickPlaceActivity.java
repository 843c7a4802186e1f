package com.ralrobex.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralrobex.io.ChallengeManger;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphPlace;
import com.sollelor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Facebook places near the location given with populateParameters (within RADIUS_IN_METERS,
 * at most RESULTS_LIMIT, nearest first). A tapped place is stored with
 * ChallengeManger.setSelectedPlace and the activity finishes with RESULT_OK; Back leaves the
 * selection untouched.
 */
public class PickPlaceActivity extends Activity {

	private static final String EXTRA_LOCATION = "com.ralrobex.ui.PickPlaceActivity.location";
	private static final String EXTRA_SEARCH_TEXT = "com.ralrobex.ui.PickPlaceActivity.search_text";
	private static final int RADIUS_IN_METERS = 1000;
	private static final int RESULTS_LIMIT = 20;

	private ListView mPlacesList;
	private List<GraphPlace> mPlaces = new ArrayList<GraphPlace>();

	/**
	 * Puts the search's location (null searches by text only) and optional text into the intent
	 * that starts this activity.
	 */
	public static void populateParameters(Intent intent, Location location, String searchText) {
		intent.putExtra(EXTRA_LOCATION, location);
		intent.putExtra(EXTRA_SEARCH_TEXT, searchText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_place_activity);

		mPlacesList = (ListView) findViewById(R.id.place_picker_fragment);
		mPlacesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChallengeManger.getInstance().setSelectedPlace(mPlaces.get(position));
				setResult(RESULT_OK);
				finish();
			}
		});

		Location location = getIntent().getParcelableExtra(EXTRA_LOCATION);
		String searchText = getIntent().getStringExtra(EXTRA_SEARCH_TEXT);
		Request.newPlacesSearchRequest(Session.getActiveSession(), location, RADIUS_IN_METERS, RESULTS_LIMIT,
				searchText, new Request.GraphPlaceListCallback() {

					@Override
					public void onCompleted(List<GraphPlace> places, Response response) {
						if (places != null) {
							showPlaces(places);
						}
					}
				}).executeAsync();
	}

	private void showPlaces(List<GraphPlace> places) {
		mPlaces = new ArrayList<GraphPlace>(places);
		List<String> names = new ArrayList<String>();
		for (GraphPlace place : mPlaces) {
			names.add(place.getName());
		}
		mPlacesList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
