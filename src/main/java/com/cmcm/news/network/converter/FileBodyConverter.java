/*
 * Saves a download response body as a file in the app's download directory and returns that file.
 * It reaches the wrapped body through a reflected "delegate" field and writes only when that is a
 * DownloadResponse with a non-empty URL. Otherwise, or when the body is null, it returns null.
 */
package com.cmcm.news.network.converter;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.cmcm.news.MainEntry;
import com.cmcm.news.network.util.IoUtils;
import com.cmcm.news.network.download.DownloadResponse;
import com.cmcm.news.util.CacheDirs;
import com.cmcm.news.util.ReflectUtils;

import retrofit2.Converter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

class FileBodyConverter implements Converter<ResponseBody, File> {

    @Override
    public File convert(ResponseBody responseBody) throws IOException {
        File targetFile = null;
        if (responseBody != null && responseBody.byteStream() != null) {
            try {
                final Object delegate = ReflectUtils.getField(responseBody, "delegate");
                if (delegate instanceof DownloadResponse) {
                    String url = ((DownloadResponse) delegate).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        final InputStream is = responseBody.byteStream();
                        File dirPath = CacheDirs.getDownloadDir(MainEntry.getAppContext());
                        // A random UUID keeps each download's name distinct, and the extension
                        // comes from the URL.
                        String filePath = new StringBuilder(UUID.randomUUID().toString())
                                .append(".")
                                .append(IoUtils.getFileExtension(url)).toString();
                        String tmpPath = filePath + ".tmp";

                        File tmpFile = new File(dirPath, tmpPath);
                        targetFile = new File(dirPath, filePath);
                        FileOutputStream os = new FileOutputStream(tmpFile);
                        IoUtils.copyStream(is, os);

                        // Copying into a .tmp file first means the final name appears only once
                        // the copy is complete, and a failed rename returns null.
                        boolean success = tmpFile.renameTo(targetFile);
                        if (!success) {
                            targetFile = null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Wrapping in IOException matches the signature of convert, so reflection or file
                // errors reach Retrofit as I/O errors.
                throw new IOException(e);
            }
        }

        return targetFile;
    }
}
