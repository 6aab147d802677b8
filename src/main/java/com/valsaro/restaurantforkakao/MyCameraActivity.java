/*
 * Captures a photo with the camera app, crops it to a small square and puts the bitmap in
 * takingPhoto before closing. onCreate calls letCamera, which starts the capture with request 2
 * and writes the image to photoUri. The result for request 2 starts a crop of that file with
 * request 1, and the result for request 1 stores the bitmap. Any result other than -1 (RESULT_OK)
 * just finishes the screen.
 */
package com.valsaro.restaurantforkakao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

public class MyCameraActivity extends Activity {
   final int cameraRequestCode = 2;
   final int cropRequestCode = 1;
   final int pickRequestCode = 3;
   Uri photoUri = null;

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent i) {
      super.onActivityResult(requestCode, resultCode, i);
      switch (requestCode) {
         case 1:
            if (resultCode != -1) {
               finish();
               return;
            }
            Bundle extras = null;
            extras = i.getExtras();
            // Set only when a "data" bitmap came back.
            if (extras != null && extras.getParcelable("data") != null) {
               takingPhoto.photo = (Bitmap) extras.getParcelable("data");
               takingPhoto.g_havePic = true;
            }
            finish();
            return;
         case 2:
            if (resultCode != -1) {
               finish();
               return;
            }
            // Asks for a 100 by 100 pixel crop at 1:1 with return-data true, so the bitmap comes
            // back in the result extras under data, which case 1 reads.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(this.photoUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("outputX", 100);
            intent.putExtra("outputY", 100);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 1);
            return;
         default:
            return;
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      letCamera();
   }

   protected void letCamera() {
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      String state = Environment.getExternalStorageState();
      // Without mounted external storage there is no place for the photo file, so the screen
      // closes at once.
      if (!state.equals("mounted")) {
         finish();
         return;
      }
      String dirStr = Environment.getExternalStorageDirectory().toString();

      dirStr = dirStr + "/_Temp/";

      File temp = new File(dirStr);
      if (!(temp.exists())) {
         temp.mkdirs();
      }

      // Every run uses the same _Temp/Test.jpg path, and photoUri keeps it so that case 2 can open
      // the captured file for cropping.
      File file = new File(dirStr, "Test.jpg");
      String fileStr = dirStr + "Test.jpg";
      this.photoUri = Uri.fromFile(file);
      intent.putExtra("output", this.photoUri);
      intent.putExtra("android.intent.extra.videoQuality", 1);

      startActivityForResult(intent, 2);
   }
}
