/*
 * Lets a subclass get a profile image from the camera or the gallery, crop it, downscale and
 * rotate it, and read it back as base64. Permission requests lead to launchCamera or
 * pickImageFromGallery, and onActivityResult routes the results to the crop screen and then to
 * resizeImageAsync. That method works on a background thread and hands the final uri to
 * onImageUriReady on the main thread. Gallery uris containing ".gif" skip cropping and resizing.
 * Every step reads and overwrites the shared imageUri and imageFile fields, which getImageBase64
 * finally reads.
 */
package app.profiles

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore

import androidx.annotation.StringRes
import androidx.core.content.FileProvider

import app.dialog.requestPermission
import app.resources2.StringResources

import com.theartofdev.edmodo.cropper.CropImage

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date

import org.fenberex.norririx.app.BaseApplication

abstract class PhotoPickerFragment : BaseAuthFragment() {

    /**
     * Current image uri. It holds the camera's FileProvider uri before capture, then the crop
     * result, the resized file or a GIF uri. It is cleared once a capture is handed to cropping,
     * and on a crop error.
     */
    @JvmField
    var imageUri: Uri? = null
    /**
     * File behind the current image. resizeImageAsync reads EXIF orientation from it, and
     * getImageBase64 encodes it.
     */
    @JvmField
    var imageFile: File? = null

    /**
     * Receives the final uri: on the main thread from resizeImageAsync, or synchronously from
     * useGifUri.
     */
    abstract fun onImageUriReady(uri: Uri)
    abstract fun resetImageState()
    /**
     * Decodes a downsampled copy of uri on a new thread, rotates it by the EXIF tag of the current
     * imageFile and writes it as PNG into a fresh cache file. On success that file and its
     * FileProvider uri replace imageFile and imageUri.
     */
    fun resizeImageAsync(uri: Uri) {
        resetImageState()

        Thread {
            lateinit var newImageFile: File
            var written = false
            try {
                newImageFile = createImageFile(false)
                val src = decodeScaledBitmap(uri)

                // If decoding yields null or imageFile is null, nothing is written and imageFile
                // is left as it was.
                src?.let {
                    // Rotation is only applied when the current image file is known
                    imageFile?.let { file ->
                        val resized = rotateBitmapByExif(
                            src, file.path
                        )
                        // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                        val out: OutputStream = FileOutputStream(newImageFile)
                        resized.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.flush()
                        out.close()
                        written = true
                        resized.recycle()
                    }
                    src.recycle()
                }
            } catch (e: IOException) {
                // Only IOException is caught here. After it, written stays false and the thread
                // goes on to deliver the unresized uri.
                BaseApplication.i("ResizeImage: " + e.localizedMessage)
            }

            // If the fragment has been detached, the thread stops here: the fields are not updated
            // and no callback runs.
            val act = activity ?: return@Thread
            var resizedUri = uri
            if (written) {
                imageFile = newImageFile
                resizedUri = getUriForFile2(newImageFile)
                imageUri = resizedUri
            }
            // onImageUriReady is always delivered on the main thread, after imageFile and imageUri
            // are updated; if nothing was written they stay on the cropped file and its uri is
            // delivered.
            act.runOnUiThread {
                onImageUriReady(resizedUri)
            }
        }.start()

    }

    /**
     * Maps the EXIF orientation to a clockwise angle: 90, 180 or 270, and 0 for normal, flipped,
     * transposed or missing tags. With 90, a 300x200 bitmap comes back 200x300. Any exception,
     * such as an unreadable path, returns the input bitmap unchanged. The final true enables
     * filtering while transforming.
     */
    fun rotateBitmapByExif(
        bitmap: Bitmap,
        path: String,
    ): Bitmap {
        try {
            val exif = ExifInterface(path)

            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            val rotationAngle = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }

            val matrix = Matrix()
            matrix.postRotate(rotationAngle.toFloat())

            return Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
        } catch (e: Exception) {
            BaseApplication.i("${getScreenTag()}: rotateImage: ${e.localizedMessage}")
        }
        return bitmap
    }

    @Throws(IOException::class)
    fun createImageFile(isGif: Boolean): File {
        // The timestamp has one-second precision. createTempFile adds its own random part, so two
        // calls in the same second still get distinct files. The "JPEG_" prefix is used for GIFs
        // too.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName: String = "JPEG_" + timeStamp + "_"
        // A detached fragment raises IOException, which both callers catch and log.
        val storageDir: File? = activity?.cacheDir ?: throw IOException("detached")
        return File.createTempFile(imageFileName, (if (isGif) ".gif" else ".jpg"), storageDir)
    }

    /**
     * Each entry ties a runtime permission to its rationale text and a request code. The same
     * codes, 13 and 14, are used as activity request codes for capture and gallery pick, and
     * onActivityResult dispatches on them.
     */
    enum class PermissionRequest(
        val permission: String,
        @StringRes val rationaleTextRes: Int,
        val requestCode: Int
    ) {
        CAMERA(
            android.Manifest.permission.CAMERA,
            StringResources.camera_permission_rationale_text,
            13
        ),
        READ_EXTERNAL_STORAGE(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            StringResources.read_storage_permission_rationale_text,
            14
        );
    }

    /**
     * The camera opens only from the onGranted callback, so capture never starts without the
     * permission.
     */
    fun requestCameraPermission() {
        requestPermission(
            requireContext(),
            PermissionRequest.CAMERA.permission,
            PermissionRequest.CAMERA.rationaleTextRes,
            onGranted = {
                launchCamera()
            }
        )
    }

    fun requestStoragePermission() {
        requestPermission(
            requireContext(),
            PermissionRequest.READ_EXTERNAL_STORAGE.permission,
            PermissionRequest.READ_EXTERNAL_STORAGE.rationaleTextRes,
            onGranted = {
                pickImageFromGallery()
            }
        )
    }

    /**
     * Bypasses cropping and resizing. The file path is resolved through MediaStore, and the
     * callback runs synchronously on the calling thread.
     */
    fun useGifUri(gifUri: Uri) {
        resetImageState()
        imageUri = gifUri
        imageFile = File(getPathFromUri(imageUri!!))
        onImageUriReady(gifUri)
    }

    fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app can handle image capture, nothing happens and the fields stay as they were.
        if (takePictureIntent.resolveActivity(activity!!.packageManager) != null) {
            // Cleared first, so a failed createImageFile leaves null and the capture is skipped.
            imageFile = null
            try {
                imageFile = createImageFile(false)
            } catch (ex: IOException) {
                BaseApplication.i("CreateImageFileInCache: " + ex.localizedMessage)
            }
            if (imageFile != null) {
                imageUri = getUriForFile2(imageFile!!)
                val resInfoList: List<ResolveInfo> = activity!!.packageManager
                    .queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY)
                // Every app that can answer the capture intent gets read and write access to the
                // FileProvider uri, so whichever one the user picks can write the photo into it.
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    activity!!.grantUriPermission(
                        packageName,
                        imageUri,
                        (Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    )
                }
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_SCREEN_ORIENTATION,
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                startActivityForResult(takePictureIntent, PermissionRequest.CAMERA.requestCode)
            }
        }
    }

    /**
     * FileProvider.getUriForFile needs an authority matching a provider declared by the app. Here
     * that authority is the package name plus ".dmafiles".
     */
    fun getUriForFile2(file: File): Uri {
        return FileProvider.getUriForFile(
            activity!!,
            activity!!.packageName + ".dmafiles", file
        )
    }

    @Throws(FileNotFoundException::class)
    fun decodeScaledBitmap(uri: Uri?): Bitmap? {
        val activity = this.activity
        var `in`: InputStream?
        var b: Bitmap? = null
        if (activity != null) {
            // Halves both sides while each half is still at least 150 and doubles the sample size
            // each time. For 4000x3000 the sides go 2000x1500, 1000x750, 500x375 and 250x187,
            // giving inSampleSize 16. If the bounds pass fails, outWidth is -1 and the sample size
            // stays 1.
            val scale = 150
            // Step 1: Get dimensions only
            var options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // Two streams are opened because the bounds pass consumes the first one.
            `in` = activity.contentResolver.openInputStream(uri!!)
            `in`.use { BitmapFactory.decodeStream(it, null, options) }
            var scaleFactor = 1
            var width = options.outWidth
            var height = options.outHeight
            while (width / 2 >= scale && height / 2 >= scale) {
                width /= 2
                height /= 2
                scaleFactor *= 2
            }
            // Step 2: Decode with calculated sample size
            options = BitmapFactory.Options().apply { inSampleSize = scaleFactor }
            `in` = activity.contentResolver.openInputStream(uri)
            b = `in`.use { BitmapFactory.decodeStream(it, null, options) }
        }

        return b
    }

    fun getPathFromUri(uri: Uri): String {
        // When there is no activity or the query returns null, the uri's own path is used, or ""
        // if it has none.
        val cursor = activity?.contentResolver?.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
            ?: return uri.path ?: ""
        cursor.moveToFirst()
        val idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        val path = cursor.getString(idx)
        cursor.close()
        return path
    }

    /**
     * Returns "" when no image has been chosen.
     */
    fun getImageBase64(): String {
        return if (imageFile != null) encodeFileToBase64(imageFile!!) else ""
    }

    fun pickImageFromGallery() {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.setType("image/*")
        startActivityForResult(intent, PermissionRequest.READ_EXTERNAL_STORAGE.requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The crop result is read for its error code too; other results count only when OK.
        if (resultCode != Activity.RESULT_OK && requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) return

        when (requestCode) {
            PermissionRequest.CAMERA.requestCode -> {
                // Cropping starts from the capture uri. The write grants are then revoked and
                // imageUri is cleared, while imageFile keeps pointing at the captured file until
                // the crop result replaces it.
                if (imageFile != null && imageFile!!.exists()) {
                    CropImage.activity(imageUri)
                        .start(requireContext(), this)
                    activity!!.revokeUriPermission(
                        imageUri,
                        (Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    )
                    imageUri = null
                }
            }
            PermissionRequest.READ_EXTERNAL_STORAGE.requestCode -> {
                data?.data?.let { uri ->
                    if (uri.toString().contains(".gif")) {
                        useGifUri(uri)
                    } else {
                        CropImage.activity(uri).start(requireContext(), this)
                    }
                }
            }
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                val result = CropImage.getActivityResult(data)
                if (Activity.RESULT_OK == resultCode) {
                    result.uri?.let { uri ->
                        imageUri = uri
                        // The crop result's path becomes imageFile, and resizeImageAsync reads
                        // EXIF orientation from it.
                        uri.path?.let { imageFile = File(it) }
                        resizeImageAsync(uri)
                    }
                } else if (CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE == resultCode) {
                    result.error
                    imageUri = null
                    imageFile = null
                }
            }
        }
    }

    /**
     * NO_WRAP gives a single line with no line breaks. For a 4-byte file the output is 8
     * characters ending in "==".
     */
    fun encodeFileToBase64(file: File): String {
        return FileInputStream(file).use { inputStream ->
            ByteArrayOutputStream().use { outputStream ->
                android.util.Base64OutputStream(
                    outputStream,
                    android.util.Base64.NO_WRAP
                ).use { base64Stream ->
                    inputStream.copyTo(base64Stream)
                    // Base64OutputStream holds back an incomplete 3-byte group and writes it with
                    // padding only on close, so it must be closed before the buffer is read.
                    base64Stream.close()
                    outputStream.toString()
                }
            }
        }
    }

}
