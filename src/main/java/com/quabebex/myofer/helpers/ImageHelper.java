/*
 * Lets a host Activity or UserProfileFragment get an image from the camera or the gallery, save it
 * as a JPEG in the app's external pictures folder, optionally turn it 90 degrees, send it to the
 * system crop screen and then upload the result through S3Helper. The host starts a flow with
 * openCamera, openGallery or openCameraOrGalleryDialog and must forward its own onActivityResult
 * here; request codes 1000 (camera), 1001 (gallery) and 1002 (crop) chain the steps. The fields
 * photoFile, photoURI and mCurrentPhotoPath carry state between these calls, and each saveImage
 * call moves all three to a newly created file.
 */
package com.quabebex.myofer.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.quabebex.myofer.R;
import com.quabebex.myofer.fragments.private_area_fragmnets.UserProfileFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageHelper {

    private ImageHelperCallbacks callbacks;
    /**
     * The argument constructors set either the fragment or the activity; every method uses the
     * fragment when it is non-null and the activity otherwise, so the no-argument constructor
     * leaves neither host.
     */
    private UserProfileFragment fragment = null;
    private Activity activity = null;
    /**
     * When true, camera photos are turned 90 degrees before being resaved; only the Activity
     * constructors can set it to false.
     */
    private boolean rotateImg = true;
    /**
     * Only the camera flow reads this; gallery picks go to the crop screen whatever its value.
     */
    private boolean isNeedToCrop = true;

    public ImageHelper() {
    }

    public ImageHelper(Activity activity, boolean _rotateImg, ImageHelperCallbacks callbacks) {
        this.callbacks = callbacks;
        this.activity = activity;
        this.rotateImg = _rotateImg;
    }

    public ImageHelper(Activity activity, boolean _rotateImg, boolean isNeedToCrop, ImageHelperCallbacks callbacks) {
        this.callbacks = callbacks;
        this.activity = activity;
        this.rotateImg = _rotateImg;
        this.isNeedToCrop = isNeedToCrop;
    }

    public ImageHelper(UserProfileFragment fragment, ImageHelperCallbacks callbacks) {
        this.callbacks = callbacks;
        this.fragment = fragment;
    }

    /**
     * Content URI from FileProvider for the current working file, passed to camera, picker and
     * crop intents and replaced by every saveImage call.
     */
    private Uri photoURI;
    /**
     * Absolute path of the most recently created file; the camera result is decoded from it, and
     * saveImage moves it to each new copy.
     */
    private String mCurrentPhotoPath;
    private File photoFile;

    public interface ImageHelperCallbacks {
        void onImageCropped(Bitmap bitmap);

        void onCropCanceled();

        void onFileUpload(String name, String url);
    }

    /**
     * The name is "JPEG_" plus a seconds-resolution timestamp plus "_", and createTempFile adds
     * its own unique characters before ".jpg", so two calls in the same second still get separate
     * files.
     */
    private File createImageFile(Context context) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Reads the photoFile field, so callers set photoFile first; the authority is the package name
     * followed by ".fileprovider".
     */
    private Uri getUriForFile(Context context) {
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider",
                photoFile);
    }

    //open the gallery activity without failing
    public void openGallery() {
        // The target file is made before the picker opens; if creation throws, photoFile stays
        // null and nothing is launched, with no message to the user.
        photoFile = null;
        try {
            if (fragment == null) {
                photoFile = createImageFile(activity);
            } else {
                photoFile = createImageFile(fragment.getActivity());
            }
        } catch (IOException ignored) {
        }
        if (photoFile != null) {
            if (fragment == null) {
                photoURI = getUriForFile(activity);
            } else {
                photoURI = getUriForFile(fragment.getActivity());
            }
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The picked image comes back through data.getData() under code 1001; photoURI is not
            // read on that path.
            pickPhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

            if (fragment == null) {
                activity.startActivityForResult(pickPhoto, 1001);
            } else {
                fragment.startActivityForResult(pickPhoto, 1001);
            }
        }
    }

    //open the camera activity without failing
    public void openCamera() {
        String packageName;
        if (fragment == null) {
            packageName = activity.getPackageName();
        } else {
            packageName = fragment.getActivity().getPackageName();
        }
        // The camera app writes the full-size photo into photoFile through EXTRA_OUTPUT, and
        // onActivityResult reads that file instead of the returned Intent.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(fragment == null ?
                activity.getPackageManager() : fragment.getActivity().getPackageManager()) != null) {
            // Reached only when some app handles ACTION_IMAGE_CAPTURE; otherwise the call returns
            // without feedback.
            photoFile = null;

            try {
                if (fragment == null) {
                    photoFile = createImageFile(activity);
                } else {
                    photoFile = createImageFile(fragment.getActivity());
                }
            } catch (IOException ignored) {
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                if (fragment == null) {
                    photoURI = getUriForFile(activity);
                } else {
                    photoURI = getUriForFile(fragment.getActivity());
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                if (fragment == null) {
                    activity.startActivityForResult(takePictureIntent, 1000);
                } else {
                    fragment.startActivityForResult(takePictureIntent, 1000);
                }
            }
        }
    }

    //Dailog carema or gallery Image
    public void openCameraOrGalleryDialog(Context context, DialogListener dialogListener) {

        // The dialog only reports the choice, camera as the positive button and gallery as the
        // negative one; the listener decides whether to call openCamera or openGallery, and
        // closing the dialog with back calls neither.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(context.getResources().getString(R.string.lbl_choose_image_title));
        builder1.setPositiveButton(context.getResources().getString(R.string.lbl_choose_camera), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialogListener.onCameraClicked();
                dialog.dismiss();
            }
        });
        builder1.setNegativeButton(context.getResources().getString(R.string.lbl_choose_gallery), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialogListener.onGalleryClicked();
                dialog.dismiss();
            }
        });
        builder1.setCancelable(true);
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    public interface DialogListener {
        /**
         * Image from camera
         */
        void onCameraClicked();

        /**
         * Image from gallery
         */
        void onGalleryClicked();
    }

    //image result method for camera and gallery picture
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Trace for a camera photo when cropping is off: the camera writes file A,
        // rotateImageAndSaveToUri writes B and points mCurrentPhotoPath at B, B is decoded,
        // saveImage writes C, and C is uploaded because saveImage has replaced photoFile.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            rotateImageAndSaveToUri();
            //saved image, with possible change in image rotation when re-saved

            if (isNeedToCrop) {
                performCropFromFile();
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
                saveImage(bitmap);
                uploadImageToS3(photoFile);
            }

        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Log.i("", "");
            try {
                Bitmap bitmapFromGallery = null;
                if (fragment == null) {
                    bitmapFromGallery = MediaStore.Images.Media.getBitmap(activity.getContentResolver(),
                            data.getData());
                } else {
                    bitmapFromGallery = MediaStore.Images.Media.getBitmap(fragment.getActivity().getContentResolver(),
                            data.getData());
                }
                // The picked image is copied into an app file as it is. Only camera photos go
                // through the rotate-and-resave step.
                saveBitmapToUri(bitmapFromGallery);
                performCropFromFile();
            } catch (IOException e) {
                e.printStackTrace();
                callbacks.onCropCanceled();
            }

        } else if ((requestCode == 1002)) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null && extras.get("data") != null) {
                    // The "data" extra holds the bitmap returned because the crop intent set
                    // "return-data"; it is saved to a new file before the upload so that photoFile
                    // points to the cropped copy.
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    callbacks.onImageCropped(bitmap);
                    saveImage(bitmap);
                }
                // Runs even when no bitmap came back, in which case the file uploaded is whatever
                // photoFile held before.
                uploadImageToS3(photoFile);
            } else {
                callbacks.onCropCanceled();
            }
        }
    }

    /**
     * Makes photoURI point to the new copy so the crop screen reads an app-owned file.
     */
    private void saveBitmapToUri(Bitmap bitmapFromGallery) {
        photoURI = saveImage(bitmapFromGallery);
    }

    private void uploadImageToS3(final File photoFile) {
        // This local hides the activity field, so the failure callback names the field through
        // ImageHelper.this.
        Activity activity = fragment == null ? this.activity : fragment.getActivity();
        S3Helper s3Helper = new S3Helper(activity, new S3Helper.OnUploadCompleted() {
            @Override
            public void uploadCompleted(String key, String url) {
                // Success only logs; the key and URL are not passed to the host callbacks here.
                Log.i("", "");
            }

            @Override
            public void uploadFailed(String error) {
                BMHelper.hideSpinner(1);
                if (fragment == null) {
                    Toast.makeText(ImageHelper.this.activity, "משהו השתבש אנא נסה שנית", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.getActivity(), "משהו השתבש אנא נסה שנית", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The file goes to the bucket from S3Settings with "profile" as the third argument.
        s3Helper.uploadFileToS3(photoFile, S3Settings.getInstance().getBucket(), "profile");
    }

    private void performCropFromFile() {

        //if return after the cropper allow rw permission by writing down the following
        if (fragment == null) {
            // Grants this app's own package read and write access to photoURI before the crop
            // screen opens.
            activity.grantUriPermission(activity.getPackageName(), photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fragment.getActivity().grantUriPermission(fragment.getActivity().getPackageName(), photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(photoURI, "image/*");
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cropIntent.putExtra("crop", "true");
        // Asks for a square crop scaled to 300 by 300 pixels, returned both as bitmap data and
        // written to photoURI.
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 300);
        cropIntent.putExtra("outputY", 300);
        cropIntent.putExtra("return-data", true);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        if (fragment == null) {
            activity.startActivityForResult(cropIntent, 1002);
        } else {
            fragment.startActivityForResult(cropIntent, 1002);
        }
    }

    /**
     * Decodes the file the camera wrote and always resaves it, rotated or not, as a new quality-70
     * JPEG, so photoURI and mCurrentPhotoPath end up on the copy.
     */
    private void rotateImageAndSaveToUri() {
        Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
        if (rotateImg) {
            bitmap = rotateImage(bitmap);
            photoURI = saveImage(bitmap);
        } else {
            photoURI = saveImage(bitmap);
        }
    }

    /**
     * postRotate(90) with filtering swaps the dimensions, so a 4000 by 3000 bitmap becomes 3000 by
     * 4000.
     */
    private Bitmap rotateImage(Bitmap bitmapToRotate) {
        Matrix m = new Matrix();
        m.postRotate(90);
        return Bitmap.createBitmap(bitmapToRotate, 0, 0, bitmapToRotate.getWidth(), bitmapToRotate.getHeight(), m, true);
    }

    /**
     * Each call creates a fresh file rather than overwriting, updating photoFile,
     * mCurrentPhotoPath and photoURI; on an IOException it returns null, which callers then store
     * in photoURI.
     */
    private Uri saveImage(Bitmap finalBitmap) {
        try {
            if (fragment == null) {
                photoFile = createImageFile(activity);
                if (photoFile != null) {
                    photoURI = getUriForFile(activity);
                }
            } else {
                photoFile = createImageFile(fragment.getActivity());
                if (photoFile != null) {
                    photoURI = getUriForFile(fragment.getActivity());
                }
            }
            FileOutputStream out = new FileOutputStream(photoFile);
            // JPEG at quality 70 out of 100.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return photoURI;
    }


    /**
     * Glide loads the path straight into the ImageView, animating it when the file is a GIF.
     */
    public void loadGifFromFileToBitmap(Context context, String filePath, ImageView imageView) {
        Glide.with(context).load(filePath).into(imageView);
    }

}
