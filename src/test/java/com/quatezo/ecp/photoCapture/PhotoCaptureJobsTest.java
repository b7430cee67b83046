package com.quatezo.ecp.photoCapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.quatezo.ecp.MarketAndMessageTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

import java.io.OutputStream;

import standin.Row;

/** A typed photo of a doctor taken with the camera and uploaded. */
public class PhotoCaptureJobsTest extends MarketAndMessageTestBase {

    @Test
    public void clinicPhotoTakenWithTheCameraIsUploadedForTheDoctor() throws Exception {
        Activity home = homeOfRahul();
        deviceHasACamera();
        PhotoCaptureActivity capture = photoCaptureOfSunita(home);
        android.view.ViewGroup types = capture.findViewById(R.id.recyclerView);
        types.getChildAt(0).findViewById(R.id.addButton).performClick();
        idle();
        assertTrue(shownDialogText(), shownDialogText().contains("Camera"));
        answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);

        Intent camera = nextStartedOf(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the picture into the file behind the app's content uri
        java.io.File picture = new java.io.File(capture.currentPhotoPath);
        assertTrue(output.toString(), output.toString().endsWith("/Pictures/" + picture.getName()));
        try (OutputStream out = new java.io.FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        resultFromScreenAbove(capture, camera, Activity.RESULT_OK, null);
        waitUntil("the photo added", () -> "1".equals(capture.photoList.get(0).getCurrentCount()));
        capture.findViewById(R.id.saveButton).performClick();
        waitUntil("the photo uploaded", () -> !server.store().find("Srv_Photo", "ref_EntityGlCode", "2").isEmpty());
        Row photo = server.store().first("Srv_Photo", "ref_EntityGlCode", "2");
        assertEquals("PCMSLDR|CLINIC|2", photo.s("varModuleCode") + "|" + photo.s("varPhotoTypeCode") + "|" + photo.s("fk_EmpGlCode"));
        byte[] file = server.store().files.get(photo.s("varFileNameWithStamp"));
        assertTrue("the picture uploaded as a JPEG", file != null && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8);
        // saved, the list comes again from the server: the photo under the server's id
        waitUntil("the saved photo shown", () -> shown(capture).contains(app.getString(R.string.data_save_success))
                && capture.photoList.get(0).getImageItems().get(0).getIntGlCode() == photo.i("intGlCode"));
    }

    @Test
    public void viewingAPhotoTypeWithNoPhotoYetGoesBack() {
        Activity home = homeOfRahul();
        PhotoCaptureActivity capture = photoCaptureOfSunita(home);
        android.view.ViewGroup types = capture.findViewById(R.id.recyclerView);
        types.getChildAt(0).findViewById(R.id.viewButton).performClick();
        Activity photos = next(PhotoCaptureDetailActivity.class.getName());
        assertTrue("the empty photo view closes at once", photos.isFinishing());
    }

    @Test
    public void doctorWithNoPersonPhotoYetShowsThePersonIcon() {
        // the doctor's photo types hold a person photo that is not taken yet
        server.store().insert("Srv_PhotoType", Row.of("fk_PhotoTypeGlCode", "5", "varModuleCode", "PCMSLDR", "varPhotoTypeCode", "PERSON",
                "varPhotoTypeName", "Person", "chrCompulsory", "N", "chrCameraAllowed", "Y", "chrGalleryAllowed", "Y",
                "chrLocationRequired", "N", "intMaxCount", "1"), null);
        Activity home = homeOfRahul();
        sunitasRow(home).findViewById(R.id.nameDetailsBar).performClick();
        PhotoDocDetailsActivity details = (PhotoDocDetailsActivity) next(PhotoDocDetailsActivity.class.getName());
        waitUntil("the photo types", () -> details.binding.recyclerView.getAdapter() != null);
        assertEquals(R.drawable.ic_person, shadowOf(details.binding.headerLayout.image.getDrawable()).getCreatedFromResId());
    }

    /** Dr. Sunita Rao's row in the photo capture's doctor list. */
    private android.view.View sunitasRow(Activity home) {
        tapTile(home, "PCMCL");
        Activity doctors = next(PhotoDoctorFilterActivity.class.getName());
        int sunita = awaitRow(doctors, R.id.recyclerView, "Dr. Sunita Rao");
        return row(doctors.findViewById(R.id.recyclerView), sunita);
    }

    /** Sunita's photo capture, opened from her row, with its photo types shown. */
    private PhotoCaptureActivity photoCaptureOfSunita(Activity home) {
        sunitasRow(home).findViewById(R.id.imgVisit).performClick();
        PhotoCaptureActivity capture = (PhotoCaptureActivity) next(PhotoCaptureActivity.class.getName());
        // the camera permission the app holds is answered at once, as the system does
        capture.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        android.view.ViewGroup types = capture.findViewById(R.id.recyclerView);
        waitUntil("the photo types", () -> textOf(types).contains("Clinic front"));
        return capture;
    }

    private void deviceHasACamera() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        android.content.pm.ResolveInfo cameraApp = new android.content.pm.ResolveInfo();
        cameraApp.activityInfo = new android.content.pm.ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
    }

    private Intent nextStartedOf(String action) {
        Intent[] found = new Intent[1];
        waitUntil("the " + action + " started", () -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (action.equals(intent.getAction())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
