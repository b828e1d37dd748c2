/*
 * Reads JSON text from the app's assets and turns a top-level JSON array into a list of objects of
 * a given class with Gson. loadAssetList reads through readAsset and then parses, while
 * parseJsonList parses a string the caller already has and swallows its errors.
 */
package com.ixlario.base.selectCity;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AssetJsonReader
{

    public static String readAsset(Context context, String assetFileName)
    {
        StringBuilder buf = new StringBuilder();
        AssetManager am = context.getAssets();
        try
        {
            InputStream is = am.open(assetFileName);
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            String str;

            // Lines are joined without their line breaks, which JSON parsing tolerates; if opening
            // or reading fails, the text read so far is returned, which may be empty.
            while ((str = in.readLine()) != null)
                buf.append(str);

        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return buf.toString();
    }


    public static <T> List<T> loadAssetList(Context context, String assetFileName, Class<T> cls)
    {
        String json = readAsset(context, assetFileName);
        List<T> list = new ArrayList<T>();
        // No exception handling here, so text that is not a JSON array throws to the caller.
        for (final JsonElement elem : new JsonParser().parse(json).getAsJsonArray())
        {
            list.add(new Gson().fromJson(elem, cls));
        }
        return list;
    }

    public static <T> List<T> parseJsonList(String json, Class<T> cls)
    {
        List<T> list = new ArrayList<T>();
        try
        {
            for (final JsonElement elem : new JsonParser().parse(json).getAsJsonArray())
            {
                list.add(new Gson().fromJson(elem, cls));
            }
        } catch (Exception e)
        {
            // A parse failure keeps the elements converted before it and returns that partial
            // list.
            e.printStackTrace();
        }
        return list;
    }


}
