/*
 * Downloads images into app-specific external storage and decodes them back. Both functions use
 * the same Pictures/Images directory, so a name saved by saveImageLocally is the name
 * loadImageFromStorage must be given.
 */
package fr.seltavio.magouest.toolbox

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

fun saveImageLocally(context: Context, imageUrl: String, imageName: String) {
    val directory = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images")

    if (!directory.exists()) {
        directory.mkdirs()
    }

    // An existing file with this name is overwritten, because FileOutputStream truncates it.
    val file = File(directory, imageName)

    // On IOException the stack trace is printed and the exception is passed on to the caller, whose
    // sync then drops that list. A partly written file may remain.
    try {
        val url = URL(imageUrl)
        val connection = url.openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        // HttpURLConnection throws an IOException here for HTTP error responses. The output file
        // is opened only after this, so a failed request creates no file.
        val input: InputStream = connection.inputStream
        val output = FileOutputStream(file)

        try {
            // Copies in 4 KiB chunks until read returns -1 at the end of the stream.
            val buffer = ByteArray(4 * 1024)
            var read: Int
            while (input.read(buffer).also { read = it } != -1) {
                output.write(buffer, 0, read)
            }
        } finally {
            output.close()
            input.close()
            connection.disconnect()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        throw e
    }
}


fun loadImageFromStorage(context: Context, imageName: String): Bitmap {
    val directory = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images")
    val file = File(directory, imageName)

    // BitmapFactory.decodeFile gives null when the file is missing or cannot be decoded.
    return BitmapFactory.decodeFile(file.absolutePath)
}
