/*
 * Static helpers that read app assets and raw resources into a String or a decoded Bitmap. Each
 * opens a stream, reads it to the end and closes it in a finally block. On an IOException they
 * print the stack trace and return an empty string or null instead of throwing.
 */
package com.brivarel.duobao.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LocalFileUtils {
    public static final String getStringFormAsset(Context context,String path){
        BufferedReader reader = null;
        try {
            String line;
            StringBuilder buffer = new StringBuilder();
            reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(path))
            );
            // readLine strips line terminators and appending '\n' restores one, so "a\r\nb" comes
            // back as "a\nb\n" with a trailing newline.
            while ((line=reader.readLine()) != null){
                buffer.append(line).append('\n');
            }
            return buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // If open itself failed, reader is still null and the finally block skips closing.
            return "";
        }finally {
            if(reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap getImageFromAssetsFile(Context context,String IconName) {
        Bitmap image = null;
        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open(IconName);
            // decodeStream yields null for data it cannot decode, so the caller gets null both for
            // a missing asset and for an undecodable one.
            image = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return image;
    }

    public static final String getStringFormRaw(Context context,int id){
        InputStream inputStream=null;
        ByteArrayOutputStream outputStream=null;
        // Opened outside the try, so an unknown resource id throws Resources.NotFoundException
        // straight to the caller instead of returning an empty string.
        inputStream = context.getResources().openRawResource(id);
        try{
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len=-1;
            // len is the number of bytes actually read into the 1024-byte buffer, so only that
            // many are copied per pass.
            while ((len=inputStream.read(buffer)) != -1){
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            // toString decodes the collected bytes with the platform default charset.
            return outputStream.toString();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception was caught above.
        return "";
    }
}
