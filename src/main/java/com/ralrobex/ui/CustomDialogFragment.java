/*
 * The photo source chooser of challenge step one: take a picture with the camera or pick one from
 * the gallery. Both intents are started by the activity, not this fragment, with the raw request
 * codes 200 (camera) and 1000 (gallery), so HomeActivity.onActivityResult hands the results to
 * ChallengeFragment. The camera writes into the file kept as ChallengeManger's currentFile.
 */
package com.ralrobex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralrobex.io.ChallengeManger;
import com.sollelor.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Request code of the camera; ChallengeFragment reads the photo from currentFile.
     */
    public static final int TAKE_PICTURE = 200;
    /**
     * Request code of the gallery pick; ChallengeFragment reads the photo from the result's data.
     */
    public static final int PICK_FROM_GALLERY = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.image_video_chooser_layout, container, false);
        view.findViewById(R.id.take_picture).setOnClickListener(this);
        view.findViewById(R.id.open_gallery_view).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_picture:
                takePicture();
                dismiss();
                break;
            case R.id.open_gallery_view:
                openGallery();
                dismiss();
                break;
        }
    }

    private void takePicture() {
        File directory = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File photoFile = new File(directory, "IMG_" + timeStamp + ".jpg");
        ChallengeManger.getInstance().currentFile = photoFile;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        getActivity().startActivityForResult(intent, TAKE_PICTURE);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getActivity().startActivityForResult(intent, PICK_FROM_GALLERY);
    }
}
