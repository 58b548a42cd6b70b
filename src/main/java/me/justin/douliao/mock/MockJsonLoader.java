/*
 * Reads JSON assets through MockAssetReader and unwraps an envelope of code, message and data. A
 * nonzero code becomes an ApiException with that code and message. Otherwise the data field is
 * parsed with Gson into one object or a generic list. Malformed JSON or a missing key becomes a
 * RuntimeException. getTabItemsJson builds three tab items and returns their JSON text.
 */
package me.justin.douliao.mock;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.bean.TabItem;
import me.justin.douliao.app.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

public class MockJsonLoader {

    public static <T> T loadJson(String jsonFile, Class<T> clazz) throws ApiException {
        T t = null;
        Gson gson = new Gson();
        String json = MockAssetReader.read(MyApp.getInstance(), jsonFile);
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code != 0) {
                String message = jsonObject.getString("message");
                // The int code is turned into text by concatenation, e.g. 404 gives "404".
                throw new ApiException("" + code, message);
            }

            // getString hands back non-string values as their JSON text, so an object or array
            // under data is parsed a second time, now by Gson.
            String data = jsonObject.getString("data");

            t = gson.fromJson(data, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("mock", e.getMessage());
            throw new RuntimeException(e);
        }
        return t;
    }

    /**
     * Takes a reflective Type instead of a Class so generic element types survive; callers pass a
     * TypeToken type such as ArrayList<TabItem>.
     */
    public static <T> List<T> loadJsonList(String jsonFile, Type type) throws ApiException {
        List<T> t = null;
        Gson gson = new Gson();
        String json = MockAssetReader.read(MyApp.getInstance(), jsonFile);
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code != 0) {
                String message = jsonObject.getString("message");
                throw new ApiException("" + code, message);
            }

            String data = jsonObject.getString("data");
            t = gson.fromJson(data, type);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return t;
    }

    public static String getTabItemsJson() {
        Gson gson = new Gson();
        List<TabItem> data = new ArrayList<>();
        data.add(new TabItem("0001", "灵异"));
        data.add(new TabItem("0002", "爱情"));
        data.add(new TabItem("0003", "搞笑"));

        String dataStr = gson.toJson(data);

        List<TabItem> list2 = gson.fromJson(dataStr, new TypeToken<ArrayList<TabItem>>() {
        }.getType());

        return dataStr;
    }

}
