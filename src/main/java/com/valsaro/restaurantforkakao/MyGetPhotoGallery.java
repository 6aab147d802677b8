/*
 * Lets the user pick a gallery image, crops it to a square and stores the bitmap in takingPhoto
 * before closing. onCreate starts the picker with request 3. Its result puts the chosen image's
 * uri in photoUri and starts a crop with request 1, and the result for request 1 saves the bitmap.
 * Any result other than -1 (RESULT_OK) finishes the screen. A branch for request 2 repeats the
 * crop step on photoUri.
 */
package com.valsaro.restaurantforkakao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class MyGetPhotoGallery extends Activity {
    final int cameraRequestCode = 2;
    final int cropRequestCode = 1;
    final int pickRequestCode = 3;
    Uri photoUri = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                // A crop that does not return -1 finishes without touching takingPhoto.
                if (resultCode != -1) {
                    finish();
                    return;
                }
                Bundle extras = null;
                extras = intent.getExtras();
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
                Intent intent2 = new Intent("com.android.camera.action.CROP");
                intent2.setDataAndType(this.photoUri, "image/*");
                intent2.putExtra("crop", "true");
                intent2.putExtra("outputX", 100);
                intent2.putExtra("outputY", 100);
                intent2.putExtra("aspectX", 1);
                intent2.putExtra("aspectY", 1);
                intent2.putExtra("scale", true);
                intent2.putExtra("return-data", true);
                startActivityForResult(intent2, 1);
                return;
            case 3:
                if (resultCode != -1) {
                    finish();
                    return;
                }
                // The picked image's uri is kept in photoUri and becomes the crop source below.
                this.photoUri = intent.getData();
                if (resultCode != -1) {
                    finish();
                    return;
                }
                // A 100 by 100 pixel crop at 1:1 with return-data true makes the crop result carry
                // the bitmap in its extras under data, which case 1 stores.
                Intent intent22 = new Intent("com.android.camera.action.CROP");
                intent22.setDataAndType(this.photoUri, "image/*");
                intent22.putExtra("crop", "true");
                intent22.putExtra("outputX", 100);
                intent22.putExtra("outputY", 100);
                intent22.putExtra("aspectX", 1);
                intent22.putExtra("aspectY", 1);
                intent22.putExtra("scale", true);
                intent22.putExtra("return-data", true);
                startActivityForResult(intent22, 1);
                return;
            default:
                return;
        }
    }
}
