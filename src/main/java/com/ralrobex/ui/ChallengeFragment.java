/*
 * Drives the first step of creating a challenge: the user enters a title, description and place
 * and supplies a photo, and Next moves on to ChallengeFragmentStep2 once a title and a non-empty
 * photo file exist. State is shared through the ChallengeManger singleton. onActivityCreated
 * clears its file and place, the camera and gallery results set the file, the place picker sets
 * the place, and saveDetails hands it the text fields. Picking a place needs network access and an
 * open Facebook session; if the session is not open yet, the pick is remembered and replayed from
 * the session callback. A help screen is shown on the first visit only, tracked in default shared
 * preferences.
 */
package com.ralrobex.ui;

import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.io.ChallengeManger;
import com.ralrobex.util.Constants;
import com.ralrobex.util.FragmentHelper;
import com.ralrobex.util.Utils;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphPlace;
import com.sollelor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ChallengeFragment extends BaseFragment implements android.view.View.OnClickListener, Constants.BundleKeys {

	/**
	 * REQUEST_ACCOUNT_PICKER and PLACE_ACTIVITY come back as request codes to onActivityResult,
	 * while PICK_PHOTO and PICK_VIDEO are passed as dialog types to showDialog.
	 */
	public static final int REQUEST_ACCOUNT_PICKER = 2;
	public static final int PICK_PHOTO = 1001;
	public static final int PICK_VIDEO = 1002;
	/**
	 * Preference key under which saveAccount stores the chosen account name and loadAccount reads
	 * it.
	 */
	public static final String ACCOUNT_KEY = "accountName";
	/**
	 * Bundle key under which showDialog stores the dialog type.
	 */
	public static String TYPE = "type";
	private Button mNextButton;
	private ImageView mPhotoUploadButton;
	private EditText mTitleEdtView ;
	private EditText mPhotoDescriptionView;
	private TextView mPlaceTxtView;
	private LinearLayout mEnterPlaceTextView;
	private ImageView mPlacePicker;
	private String mChosenAccountName;
	
	/**
	 * Set by onLocationChanged, or filled from the best provider's last fix in onClickGPS while it
	 * is still null.
	 */
	private Location lastKnownLocation;
	private LocationManager locationManager;
	
	private static final int PLACE_ACTIVITY = 100;
	
	/**
	 * Location kept for a place pick that had to wait for the session to open;
	 * onSessionStateChanged clears it when it replays the pick.
	 */
	private Location pickPlaceForLocationWhenSessionOpened = null;

	/**
	 * True while a place pick is waiting for the session; it keeps onSessionStateChanged from
	 * starting a pick nobody asked for.
	 */
	private boolean pickPlaceWhenSessionOpened = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The container is passed only for layout parameters; the fragment manager attaches the
		// view itself.
		View view = inflater.inflate(R.layout.challenge_layout_step_one, container, false);
		
		mNextButton = (Button) view.findViewById(R.id.next_btn);
		mPhotoUploadButton = (ImageView) view.findViewById(R.id.uplaod_btn);
		mTitleEdtView = (EditText) view.findViewById(R.id.title_edt_txt);
		mPlacePicker = (ImageView) view.findViewById(R.id.placePicker);
		mPhotoDescriptionView = (EditText) view.findViewById(R.id.choose_edt_txt);
		mPlaceTxtView = (TextView) view.findViewById(R.id.place_txt);
		mEnterPlaceTextView = (LinearLayout)view.findViewById(R.id.text_field_tv);
		
		mNextButton.setOnClickListener(this);
		
		// Tapping the place field looks up a location and then opens the place picker.
		mEnterPlaceTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickGPS();
			}
		});

		TextView mProjectDetails = (TextView)view.findViewById(R.id.project_details);
		TextView mUploadImage = (TextView)view.findViewById(R.id.upload_image);

		String mProject = "STEPS TOWARDS";
		String mInfo = "CLEAN INDIA";
		// Example: the text is "STEPS TOWARDS@@ CLEAN INDIA @@", the span colours " CLEAN INDIA "
		// black and both @@ markers are removed, giving "STEPS TOWARDS CLEAN INDIA ".
		CharSequence projectDetailsText = setSpanBetweenTokens(mProject + "@@" + " " +  mInfo + " " + "@@", "@@", new ForegroundColorSpan(Color.BLACK));
        mProjectDetails.setText(projectDetailsText);
		
		
		String mStepOne = "Step 1- Upload";
		String mUploadImageText  = " WHY CLEAN INDIA ";
		String mImage = "IMAGE";
		// Three font runs give the middle phrase a different colour from the words around it.
		mUploadImage.setText(Html.fromHtml("<font color='#0000000'>" + mStepOne + "</font><font color='#F68636'>" + mUploadImageText + "</font><font color='#0000000'>" + mImage + "</font>"));
		
		mPhotoUploadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the photo source dialog; onActivityResult handles the TAKE_PICTURE and
				// PICK_FROM_GALLERY codes that CustomDialogFragment defines.
				showDialog(PICK_PHOTO);
			}
		});
		return view;
	}
	private void chooseAccount()
	{
	}


	/**
	 * Applies every style to the text between the first two occurrences of token, then deletes
	 * both tokens. When no second token follows, end is -1 and the text comes back unchanged.
	 */
	public static CharSequence setSpanBetweenTokens(CharSequence text,
	                                                String token,
	                                                CharacterStyle... cs) {
	    int tokenLen = token.length();
	    int start = text.toString().indexOf(token) + tokenLen;
	    int end = text.toString().indexOf(token, start);
	    if (start > -1 && end > -1) {
	        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
	        for (CharacterStyle c : cs)
	            ssb.setSpan(c, start, end, 0);
	        // The closing token is deleted first, because deleting the opening one first would
	        // shift end left by tokenLen.
	        ssb.delete(end, end+tokenLen);
	        ssb.delete(start-tokenLen, start);
	        text = ssb;
	    }
	    return text;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		helpscreen();
		
		// Clears any photo and place left over from an earlier challenge, so hasPhoto fails until
		// a new photo is chosen.
		ChallengeManger.getInstance().currentFile = null;
		ChallengeManger.getInstance().selectedPlace = null;
		
		// onClickGPS reads its providers from this manager.
		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
	}
	
	/**
	 * The stored int acts as a flag: 0, which is also the default when unset, shows HelpFragment
	 * over the container and writes 1, so later visits skip it; apply updates the in-memory value
	 * at once.
	 */
	private synchronized void helpscreen() {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		int launchCount = preferences.getInt(Constants.SharedPreference.CHALLENGE_STEP_ONE, 0);
		if (launchCount == 0) {
			// showing once in the life time
			HelpFragment hf = new HelpFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(MENU_TYPE, HelpFragment.CHALLENGE_STEP_ONE_HELP_SCREEN);
			hf.setArguments(bundle);
			FragmentHelper.replaceAndAddContentFragment(getActivity(), R.id.container, hf);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(Constants.SharedPreference.CHALLENGE_STEP_ONE, 1);
			editor.apply();
		}
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		// Asks the activity to rebuild its options menu for this screen.
		getActivity().invalidateOptionsMenu();
	}
	
	/**
	 * Puts the type in a one-entry bundle and shows CustomDialogFragment under the tag "dialog";
	 * show commits the transaction.
	 */
	void showDialog(int type) {

		// Create the fragment and show it as a dialog.

		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		Bundle args = new Bundle(1);
		args.putInt(TYPE, type);

		CustomDialogFragment newFragment = new CustomDialogFragment();
		newFragment.setArguments(args);
		newFragment.show(ft, "dialog");
	}
	/**
	 * Restores the name stored by saveAccount, or null when none was saved.
	 */
	private void loadAccount()
	{
	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    mChosenAccountName = sp.getString(ACCOUNT_KEY, null);
	    chooseAccount();
	}

	/**
	 * The TargetApi annotation covers the setBackground calls, which run only after the Jelly Bean
	 * check.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode)
		{
		    case PLACE_ACTIVITY :
		    	displaySelectedPlace(resultCode);
                break;
			
			// A photo taken with the camera rebuilds the button thumbnail from the file stored in
			// ChallengeManger, sized to the button's current dimensions.
			case CustomDialogFragment.TAKE_PICTURE:
				// Utils.getBitmap decodes the stored file, and extractThumbnail then centre-crops
				// the result to the button's width and height.
				if (resultCode == Activity.RESULT_OK) {
					Bitmap bitmap = ThumbnailUtils.extractThumbnail(Utils.getBitmap(ChallengeManger.getInstance().currentFile, mPhotoUploadButton.getHeight(), mPhotoUploadButton.getWidth()), 
							mPhotoUploadButton.getWidth(), mPhotoUploadButton.getHeight());
					// Clearing the image resource removes the placeholder icon, so only the new
					// background shows.
					mPhotoUploadButton.setImageResource(0);
					// setBackground exists from API 16 on; older devices use setBackgroundDrawable
					// instead.
					if(Utils.isJellyBeanAndAbove()){
						mPhotoUploadButton.setBackground(new BitmapDrawable(getResources(), bitmap));
					}else {
						mPhotoUploadButton.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
					}
				}
				break;
				case REQUEST_ACCOUNT_PICKER:
				// The name is kept only when the picker returned OK with extras holding a non-null
				// name, and it is saved at once.
				if (resultCode == Activity.RESULT_OK && data != null &&
		        data.getExtras() != null)
		    {
		        String accountName =
		                data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);

		        if (accountName != null)
		        {
		            mChosenAccountName = accountName;
		            saveAccount();
		        }

		    }
				break;

			// For a gallery pick the chosen image becomes both the button
			// background and the current file.
			case CustomDialogFragment.PICK_FROM_GALLERY:
				if (resultCode == Activity.RESULT_OK) {

					Bitmap bitmap = null;
					Uri selectedimg = data.getData();
					// A read failure breaks out of the case early, leaving the button and the
					// current file unchanged.
					try {
						bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedimg);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						break;
					} catch (IOException e) {
						e.printStackTrace();
						break;
					}
					mPhotoUploadButton.setImageResource(0);
					if (Utils.isJellyBeanAndAbove()) {
						mPhotoUploadButton.setBackground(new BitmapDrawable(getResources(), bitmap));
					} else {
						mPhotoUploadButton.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
					}
					// The file path comes from the content provider's DATA column, or the URI path
					// when the query returns no cursor or no value.
					ChallengeManger.getInstance().currentFile = new File(getRealPathFromURI(selectedimg));

				}
				break;
		}

	}

	/**
	 * Reads only the first row; the URI path stands in when the DATA column holds no value for it.
	 */
	private String getRealPathFromURI(Uri contentURI) {
	    Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
	    if (cursor == null) {
	        return contentURI.getPath();
	    } else {
	        cursor.moveToFirst();
	        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
	        String result =  cursor.getString(idx);
	        // The cursor is closed before the value is returned, so it is released on this path.
	        cursor.close();
	        return result != null ? result : contentURI.getPath();
	    }
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.next_btn:
			{
				// Details are saved only after validation passes, and step 2 replaces this
				// fragment only while it is still attached to an activity.
				boolean canMoveToNextPage = false;
				if (canMoveToNextPage()) {
					canMoveToNextPage = true;
					saveDetails();
				}
				if (canMoveToNextPage && getActivity() != null) {
					FragmentHelper.replaceContentFragment(getActivity(), R.id.container, new ChallengeFragmentStep2());
				}
			}
				break;
			case R.id.video_uplaod_btn:
				// Opens the same source dialog with the video type.
				showDialog(PICK_VIDEO);
				break;
		}

	}
	
	/**
	 * Checks the title first and marks an empty field with the error background; the photo is
	 * checked only when a title exists. Example: with an empty title and no photo, only the field
	 * is marked and no toast appears.
	 */
	public boolean canMoveToNextPage() {

		boolean canMoveToNextPage = true;
		if (mTitleEdtView.getText().toString().length() <= 0) {

			canMoveToNextPage = false;
			mTitleEdtView.setBackgroundResource(R.drawable.input_error);

		} else if (!hasPhoto()) {
			Toast.makeText(getActivity(), "Choose photo or video", Toast.LENGTH_SHORT).show();
			canMoveToNextPage = false;
		}
		
		return canMoveToNextPage;
	}
	
	/**
	 * A photo counts only when ChallengeManger's file is set, exists and holds at least one byte.
	 */
	private boolean hasPhoto()
	{
		File currentFile = ChallengeManger.getInstance().currentFile;
		if(currentFile == null || !currentFile.exists() || currentFile.length() <= 0)
			return false;
		return true;
	}
	
	/**
	 * The title is trimmed, an empty place or description becomes an empty string, and
	 * ChallengeManger stores all three.
	 */
	public void saveDetails()
	{
		CharSequence title = mTitleEdtView.getText();
		if(title == null)
			return;
				
		// Holds the place name written by displaySelectedPlace, or an empty string.
		String location = mPlaceTxtView.getText().toString();
		if (TextUtils.isEmpty(location))
			location = "";

		String description = mPhotoDescriptionView.getText().toString();
		if (TextUtils.isEmpty(description))
			description = "";
			
		ChallengeManger.getInstance().saveChallenge(title.toString().trim(), location, description);
	}
	
	/**
	 * Ignores the result code and shows whatever place ChallengeManger holds.
	 * startPickPlaceActivity cleared that place before launching, so a cancelled pick leaves the
	 * label empty.
	 */
	private void displaySelectedPlace(int resultCode) {
		
        String results = "";
        ChallengeManger challengeManger = ChallengeManger.getInstance();
        GraphPlace selectedPlace = challengeManger.getSelectedPlace();
        if (selectedPlace != null) {
            results = selectedPlace.getName();
                   
        }
        mPlaceTxtView.setText(results);
}
	
	private void saveAccount()
	{
	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    // commit writes synchronously on the calling thread, unlike the apply in helpscreen.
	    sp.edit().putString(ACCOUNT_KEY, mChosenAccountName).commit();
	}
	
	public void onLocationChanged(Location location) {
        // Storing the fix lets onClickGPS use it instead of asking a provider.
        this.lastKnownLocation = location;
    }
	
	/**
	 * Passing false to getBestProvider lets a disabled provider be chosen, so its last fix can be
	 * null; a null location is still passed on, and any exception is shown by onError.
	 */
	private void onClickGPS() {
        try {

            if (lastKnownLocation == null) {
                // fall back to the last known location of the best provider

                Criteria criteria = new Criteria();
                String provider = locationManager.getBestProvider(criteria, false);
                if (provider != null) {
                    lastKnownLocation = locationManager.getLastKnownLocation(provider);
                }
            }
            startPickPlaceActivity(lastKnownLocation);
        } catch (Exception ex) {
            onError(ex);
        }
    }
	/**
	 * Without network only the alert is shown. With an open session the previous place is cleared
	 * and PickPlaceActivity starts for PLACE_ACTIVITY; otherwise the location and the flag are
	 * kept so that onSessionStateChanged can retry.
	 */
	private void startPickPlaceActivity(Location location) {

		if(!Utils.isInternetOn(getActivity())){
			Utils.showNoNetworkAlertDialog(getActivity());
			return;
		}
		
		if (ensureOpenSession()) {
	        ChallengeManger challengeManger = ChallengeManger.getInstance();
	        challengeManger.setSelectedPlace(null);
	        Intent intent = new Intent(getActivity(), PickPlaceActivity.class);
	        PickPlaceActivity.populateParameters(intent, location, null);
	        startActivityForResult(intent, PLACE_ACTIVITY);
	    } else {
	        pickPlaceForLocationWhenSessionOpened = location;
	        pickPlaceWhenSessionOpened = true;
	    }
	}
	
	private boolean ensureOpenSession() {

        // Returns true only when a session is already open. Otherwise it starts opening one with
        // login UI allowed and returns false at once, and the outcome arrives in
        // onSessionStateChanged.
        if (Session.getActiveSession() == null || !Session.getActiveSession().isOpened()) {
        	Session.openActiveSession(getActivity(), true, new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state, Exception exception)
				{
					onSessionStateChanged(session, state, exception);
				}
        	});
            return false;
        }
        return true;
    }
	
	private void onSessionStateChanged(Session session, SessionState state, Exception exception) {
        // Callbacks for states that are not open, or that arrive with no pending pick, are
        // ignored.
        if (pickPlaceWhenSessionOpened && state.isOpened()) {
            Location location = pickPlaceForLocationWhenSessionOpened;
            // The pending pick is cleared before restarting so repeated state callbacks open
            // the picker only once.
            pickPlaceForLocationWhenSessionOpened = null;
            pickPlaceWhenSessionOpened = false;
            // Goes back through startPickPlaceActivity, which checks the network and session again
            // before launching.
            startPickPlaceActivity(location);
        }
    }

    private void onError(Exception exception) {
    	// The builder needs the activity, so the message is shown only while the fragment is
    	// attached.
    	if(getActivity()!=null){
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setTitle("Error").setMessage(exception.getMessage()).setPositiveButton("OK", null);
	        builder.show();
    	}
		
    }
}
